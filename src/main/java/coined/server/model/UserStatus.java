package coined.server.model;

/**
 * Data structure used to store data about client while in use. Starting from user information this class add information about the client
 * 
 * 
 */
public class UserStatus extends User {
    boolean isOnline = false;
    /**
     * -1 means no current project, and resetCurProject restores it.
     */
    long curProject = -1;

    public UserStatus() {
        super();
    }

    public UserStatus(User u){
        // Copies the User fields into a new object. isOnline and curProject still start at false
        // and -1. A null u throws NullPointerException.
        super(
                u.getID(), u.getNickName(), u.getLastName(), u.getFirstName(), u.getComment(), u.getEmail(),
                u.getImage(), u.getCreationTime(), u.getLastModified(), u.getLastLogon(), u.getPassword());
    }
    
    public UserStatus(long id, String nickname) {
        super(id, nickname);
    }

    public UserStatus(long id) {
        super(id);
    }

    /**
     * @return the isOnline
     */
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * @param isOnline
     *            the isOnline to set
     */
    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * @return the curProject
     */
    public long getCurProject() {
        return curProject;
    }

    /**
     * @param curProject
     *            the curProject to set
     */
    public void setCurProject(long curProject) {
        this.curProject = curProject;
    }
    
    public void resetCurProject(){
        this.curProject = -1;
    }

}

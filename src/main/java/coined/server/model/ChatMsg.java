package coined.server.model;

/**
 * Line of a project's chat
 * 
 * 
 */
public class ChatMsg extends ModelItem {
    private String text = "";
    private long userID = 0;
    private long creationTime = 0;
    /**
     * The object to which this line gives context.
     */
    private long objID = 0;
    private long projectID = 0;

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text
     *            the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return the ID of the author
     */
    public long getUserID() {
        return userID;
    }

    /**
     * @param userID
     *            the ID of the author
     */
    public void setUserID(long userID) {
        this.userID = userID;
    }

    /**
     * @return the creationTime
     */
    public long getCreationTime() {
        return creationTime;
    }

    /**
     * @param creationTime
     *            the creationTime to set
     */
    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * @return the objID
     */
    public long getObjID() {
        return objID;
    }

    /**
     * @param objID
     *            the objID to set
     */
    public void setObjID(long objID) {
        this.objID = objID;
    }

    /**
     * @return the projectID
     */
    public long getProjectID() {
        return projectID;
    }

    /**
     * @param projectID
     *            the projectID to set
     */
    public void setProjectID(long projectID) {
        this.projectID = projectID;
    }
}

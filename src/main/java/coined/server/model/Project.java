package coined.server.model;

/**
 * Project, the model that a group of users works on
 * 
 * 
 */
public class Project {
    private long ID = 0;
    private String name = "";
    /**
     * The object that plays the actor; 0 means none.
     */
    private long actorObjID = 0;

    /**
     * @return the ID
     */
    public long getID() {
        return ID;
    }

    /**
     * @param ID
     *            the ID to set
     */
    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the ID of the actor object
     */
    public long getActorObjID() {
        return actorObjID;
    }

    /**
     * @param actorObjID
     *            the ID of the actor object
     */
    public void setActorObjID(long actorObjID) {
        this.actorObjID = actorObjID;
    }
}

package coined.server.model;

/**
 * Stores the status of a Project in the database
 */
public class ProjectStatus {
    /**
     * Not a ModelItem: id and activeObject start at 0, and instances compare by identity.
     */
    private long id;
    /**
     * Holds the active object as a plain ID and starts at 0.
     */
    private long activeObject;

    public ProjectStatus() {
        super();
    }

    /**
     * @param id of project 
     */
    public ProjectStatus(long id) {
        super();
        this.id = id;
    }

    /**
     * @return the activeObject
     */
    public long getActiveObject() {
        return activeObject;
    }

    /**
     * @param activeObject the activeObject to set
     */
    public void setActiveObject(long activeObject) {
        this.activeObject = activeObject;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }
}

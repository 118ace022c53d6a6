package coined.server.model;

/**
 * This object is used to store the status of a client in the database.
 */
public class ClientStatus {
    /**
     * Not a ModelItem: it has no ID of its own and no equals, so two instances compare by
     * identity.
     */
    private long userID = 0;
    private long projectID = 0;
    /**
     * A new status starts offline with userID, projectID and lastLogon all at 0.
     */
    private boolean isOnline = false;
    private long lastLogon = 0;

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
     * @return the userID
     */
    public long getUserID() {
        return userID;
    }

    /**
     * @param userID
     *            the userID to set
     */
    public void setUserID(long userID) {
        this.userID = userID;
    }

    /**
     * @return the lastLogon
     */
    public long getLastLogon() {
        return lastLogon;
    }

    /**
     * @param lastLogon
     *            the lastLogon to set
     */
    public void setLastLogon(long lastLogon) {
        this.lastLogon = lastLogon;
    }
}

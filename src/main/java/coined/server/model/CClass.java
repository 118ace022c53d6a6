package coined.server.model;

/**
 * Class of a project's model
 * 
 * 
 */
public class CClass extends ModelItem {
    /**
     * Anonymous classes are created only under a name that starts with this prefix.
     */
    private static final String ANONYMOUS_PREFIX = "_Anonymous_";

    private String name = "";
    private String description = "";
    /**
     * The user who directs this class; 0 means nobody.
     */
    private long userID = 0;
    private long projectID = 0;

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
     * @return the name as it is shown to the user
     */
    public String getReadableName() {
        return isAnonymous() ? name.substring(ANONYMOUS_PREFIX.length()) : name;
    }

    /**
     * @return true for the class of an anonymous object
     */
    public boolean isAnonymous() {
        return name != null && name.startsWith(ANONYMOUS_PREFIX);
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the ID of the user directing this class
     */
    public long getUserID() {
        return userID;
    }

    /**
     * @param userID
     *            the ID of the user directing this class
     */
    public void setUserID(long userID) {
        this.userID = userID;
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

    @Override
    public synchronized boolean equals(Object o) {
        return (o instanceof CClass) && super.equals(o);
    }
}

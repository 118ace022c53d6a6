package coined.server.model;

/**
 * Object, an instance of a class
 * 
 * 
 */
public class CObject extends ModelItem {
    private long classID = 0;
    private String name = "";
    private String description = "";

    /**
     * @return the ID of the object's class
     */
    public long getClassID() {
        return classID;
    }

    /**
     * @param classID
     *            the ID of the object's class
     */
    public void setClassID(long classID) {
        this.classID = classID;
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

    @Override
    public synchronized boolean equals(Object o) {
        return (o instanceof CObject) && super.equals(o);
    }
}

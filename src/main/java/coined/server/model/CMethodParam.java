package coined.server.model;

/**
 * Parameter of a method
 * 
 * 
 */
public class CMethodParam extends ModelItem {
    private String name = "";
    /**
     * 0 = String, -1 = any type, -2 = not set, greater than 0 = ID of a class.
     */
    private long type = 0;
    private long parentMethod = 0;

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
     * @return the type
     */
    public long getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(long type) {
        this.type = type;
    }

    /**
     * @return the ID of the method this parameter belongs to
     */
    public long getParentMethod() {
        return parentMethod;
    }

    /**
     * @param methodID
     *            the ID of the method this parameter belongs to
     */
    public void setParentMethod(long methodID) {
        this.parentMethod = methodID;
    }

    /**
     * Equal by ID; a parameter not saved yet (ID 0) equals only itself.
     */
    @Override
    public synchronized boolean equals(Object o) {
        return (this == o) || ((o instanceof CMethodParam) && super.equals(o));
    }
}

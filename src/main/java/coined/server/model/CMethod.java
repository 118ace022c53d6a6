/*
 * Model item for one method of a class: its name, description, owning class ID, return type ID and
 * parameter list. Equality goes by ID alone, so two instances that hold different data but the
 * same nonzero ID are equal.
 */
package coined.server.model;

/**
 * Class representing a method of a class
 * 
 * 
 */
public class CMethod extends ModelItem {
    // Constants
    public static final int NOT_SET = -2;
    public static final int VOID = -1;

    public static final int STRING = 0;

    public static final String DO_NOT_UNDERSTAND = "Do-Not-Understand";

    private String name = "";
    private String description = "";
    private long parentClass = 0;
    private long retType = 0;
    private CMethodParam[] params = null;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParentClass() {
        return parentClass;
    }

    /**
     * The argument is stored as the owning class ID, whatever its name says.
     */
    public void setParentClass(long roleID) {
        this.parentClass = roleID;
    }

    /**
     * @return ID of return Type
     */
    public long getRetType() {
        return retType;
    }

    /**
     * @param type
     *            ID of the return type to set
     */
    public void setRetType(long type) {
        this.retType = type;
    }

    /**
     * @return the params
     */
    public CMethodParam[] getParams() {
        return params;
    }

    /**
     * @param params
     *            the params to set
     */
    public void setParams(CMethodParam[] params) {
        // Only the array reference is stored, so later writes into the caller's array show up
        // here.
        this.params = params;
    }

    @Override
    public synchronized boolean equals(Object o) {
        // An ID of 0 never matches, and a subclass instance with the same ID does.
        if ((o instanceof CMethod) && (getID() != 0)) {
            CMethod m = (CMethod) o;
            if (getID() == m.getID())
                return true;
            return false;
        } else
            return false;
    }
}

package coined.server.model;

/**
 * Class representing a field of a class
 * 
 * 
 */
public class CField extends ModelItem {
    // Constants
    public static final int MAP = 3;
    public static final int ARRAY = 2;
    public static final int SINGLE_VALUE = 1;

    private String name = "";
    private String description = "";
    /**
     * Holds the owning class as a plain ID and starts at 0.
     */
    private long parentClass = 0;
    /**
     * Holds the type as an ID and starts at 0.
     */
    private long type = 0;
    /**
     * Holds SINGLE_VALUE, ARRAY or MAP and starts as SINGLE_VALUE.
     */
    private int cardinality = 1;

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

    public long getParentClass() {
        return parentClass;
    }

    public void setParentClass(long roleID) {
        this.parentClass = roleID;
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
     * This method copy values from the given model item to this one, the ID
     * included
     * 
     * @param field
     */
    public void copyFrom(CField field) {
        // Own fields are copied before super.copyFrom runs. A null argument throws
        // NullPointerException on the first getter.
        this.setDescription(field.getDescription());
        this.setType(field.getType());
        this.setParentClass(field.getParentClass());
        this.setName(field.getName());
        this.setCardinality(field.getCardinality());
        super.copyFrom(field);
    }

    /**
     * @return the cardinality
     */
    public int getCardinality() {
        return cardinality;
    }

    /**
     * @param cardinality
     *            the cardinality to set
     */
    public void setCardinality(int cardinality) {
        this.cardinality = cardinality;
    }
}

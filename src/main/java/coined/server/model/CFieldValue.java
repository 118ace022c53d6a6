package coined.server.model;

/**
 * Value of a field of an object
 * 
 * 
 */
public class CFieldValue extends ModelItem implements IAssigment {
    /**
     * Implements IAssigment so the item that last assigned this value can be tracked as an ID plus
     * a kind.
     */
    private long parentObj = 0; // Field Value is a single entry of an array or
                                // value of a field
    private long fieldID = 0;
    /**
     * Unlike MsgParam, value starts as null, so readers must handle null.
     */
    private String value = null; // Textual representation of the value
    /**
     * The kind holds an IAssigment constant. Both source fields start at 0, which is NOT_SET.
     */
    private long lastAssignmentSrc = 0;
    private int lastAssignmentSrcKind = 0;
    private String key = "";

    /**
     * @return the fieldID
     */
    public long getFieldID() {
        return fieldID;
    }

    /**
     * @param fieldID
     *            the fieldID to set
     */
    public void setFieldID(long fieldID) {
        this.fieldID = fieldID;
    }

    /**
     * @return the objectID
     */
    public long getParentObj() {
        return parentObj;
    }

    /**
     * @param objectID
     *            the objectID to set
     */
    public void setParentObj(long objectID) {
        this.parentObj = objectID;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Deep copy
     * 
     * @param from
     *            Object to be copied from.
     */
    public void copyFrom(CFieldValue from) {
        // Copy simple fields
        super.copyFrom(from);
        // Here super.copyFrom runs first, and both assignment-source fields are copied as well. A
        // null argument throws NullPointerException.
        this.setParentObj(from.getParentObj());
        this.setFieldID(from.getFieldID());
        this.setValue(from.getValue());
        this.setKey(from.getKey());
        this.setLastAssignmentSrc(from.lastAssignmentSrc);
        this.setLastAssignmentSrcKind(from.lastAssignmentSrcKind);
    }

    @Override
    public synchronized boolean equals(Object o) {
        // An item with ID 0 equals only itself. Otherwise equality is by ID alone,
        // and a subclass instance can match.
        if (this == o)
            return true;
        if ((o instanceof CFieldValue) && (getID() != 0)) {
            CFieldValue fv = (CFieldValue) o;
            if (getID() == fv.getID())
                return true;
            return false;
        } else
            return false;
    }

    /**
     * @return the lastAssignmentSrc
     */
    public long getLastAssignmentSrc() {
        return lastAssignmentSrc;
    }

    /**
     * @param lastAssignSrc
     *            the lastAssignSrc to set
     */
    public void setLastAssignmentSrc(long lastAssignSrc) {
        this.lastAssignmentSrc = lastAssignSrc;
    }

    /**
     * @return the lastAssignmentSrcKind
     */
    public int getLastAssignmentSrcKind() {
        return lastAssignmentSrcKind;
    }

    /**
     * @param lastAssignSrcKind
     *            the lastAssignSrcKind to set
     */
    public void setLastAssignmentSrcKind(int lastAssignSrcKind) {
        this.lastAssignmentSrcKind = lastAssignSrcKind;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key
     *            the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }
}

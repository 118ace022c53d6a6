package coined.server.model;

/**
 * Parameter of a message
 * 
 * 
 */
public class MsgParam extends ModelItem implements IAssigment {
    /**
     * Implements IAssigment so the last source assigned to this parameter can be tracked by ID and
     * kind.
     */
    private String name = "";
    /**
     * Starts as "", unlike CFieldValue, whose value starts as null.
     */
    private String value = "";
    private long msgID = 0;
    private boolean isLocal = false;
    private long type = 0;
    private long valueObjID = 0;
    private long methodParamID = 0; // Used to store Parameter ID, if method is
                                    // existing
    private long lastAssignmentSrc = 0;
    private int lastAssignmentSrcKind = 0;

    /**
     * Leaves every field at its default: empty strings, false and 0.
     */
    public MsgParam() {

    }

    /**
     * Creates a msgParam with the given values
     * 
     * @param name of msgparam
     * @param value of msgParam
     */
    public MsgParam(String name, String value) {
        // Sets only name and value. The ID stays 0, so equals matches nothing until an ID is
        // assigned.
        this.name = name;
        this.value = value;
    }

    /**
     * A null param leaves every field at its default, because copyFrom ignores null.
     */
    public MsgParam(MsgParam param) {
        copyFrom(param);
    }

    /**
     * @return the msgID
     */
    public long getMsgID() {
        return msgID;
    }

    /**
     * @param msgID
     *            the msgID to set
     */
    public void setMsgID(long msgID) {
        this.msgID = msgID;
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
     * @return the isLocal
     */
    public boolean isLocal() {
        return isLocal;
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
     * @param isLocal
     *            the isLocal to set
     */
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public long getValueObjID() {
        return valueObjID;
    }

    public void setValueObjID(long valueID) {
        this.valueObjID = valueID;
    }

    public long getMethodParamID() {
        return methodParamID;
    }

    public void setMethodParamID(long id) {
        this.methodParamID = id;
    }

    /**
     * Deep copy
     * 
     * @param from
     *            Object to be copied from.
     */
    public void copyFrom(MsgParam from) {
        // A null source is ignored and leaves this object unchanged.
        if (from != null) {
            // Copy simple fields
            super.copyFrom(from);
            this.setValue(from.getValue());
            this.setType(from.getType());
            this.setMethodParamID(from.getMethodParamID());
            this.setValueObjID(from.getValueObjID());
            this.setLocal(from.isLocal());
            this.setName(from.getName());
            this.setMsgID(from.getMsgID());
            this.setLastAssignmentSrc(from.lastAssignmentSrc);
            this.setLastAssignmentSrcKind(from.lastAssignmentSrcKind);
        }
    }

    @Override
    public synchronized boolean equals(Object o) {
        // A parameter with ID 0 equals nothing, not even itself. Otherwise equality is by ID
        // alone.
        if ((o instanceof MsgParam) && (getID() != 0)) {
            MsgParam mp = (MsgParam) o;
            if (getID() == mp.getID())
                return true;
            return false;
        } else
            return false;
    }

    @Override
    public String toString() {
        // Prints only the ModelItem part, not name or value.
        return String.format("ID: %s\n", super.toString());
    }

    /**
     * @return the lastAssignSrc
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
     * @return the lastAssignSrcKind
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

}

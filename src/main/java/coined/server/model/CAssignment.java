package coined.server.model;

import java.text.SimpleDateFormat;

/**
 * Records one assignment of newValue to a destination item from a source item. Each item is
 * identified by an ID plus an IAssigment kind.
 */
public class CAssignment extends ModelItem {
	/**
	 * toString formats this as milliseconds since the epoch.
	 */
	long timestamp = 0;
	long destID = 0;
	/**
	 * destKind and srcKind hold IAssigment kind constants and start at 0, which is NOT_SET.
	 */
	int destKind = 0;
	long srcID = 0;
	int srcKind = 0;
	String newValue = null;
	long projectID = 0;

    /**
     * @return the destID
     */
    public long getDestID() {
        return destID;
    }

    /**
     * @param destID
     *            the destID to set
     */
    public void setDestID(long destID) {
        this.destID = destID;
    }

    /**
     * @return the destKind
     */
    public int getDestKind() {
        return destKind;
    }

    /**
     * @param destKind
     *            the destKind to set
     */
    public void setDestKind(int destKind) {
        this.destKind = destKind;
    }

    /**
     * @return the newValue
     */
    public String getNewValue() {
        return newValue;
    }

    /**
     * @param newValue
     *            the newValue to set
     */
    public void setNewValue(String newValue) {
        this.newValue = newValue;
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

    /**
     * @return the srcID
     */
    public long getSrcID() {
        return srcID;
    }

    /**
     * @param srcID
     *            the srcID to set
     */
    public void setSrcID(long srcID) {
        this.srcID = srcID;
    }

    /**
     * @return the srcKind
     */
    public int getSrcKind() {
        return srcKind;
    }

    /**
     * @param srcKind
     *            the srcKind to set
     */
    public void setSrcKind(int srcKind) {
        this.srcKind = srcKind;
    }

    /**
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp
     *            the timestamp to set
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Equal only when super.equals agrees, the classes match exactly and the IDs match, so a
     * subclass never equals a CAssignment.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        CAssignment other = (CAssignment) obj;
        if (getID() != other.getID())
            return false;
        return true;
    }

    @Override
    public String toString() {
        // SimpleDateFormat is not thread-safe, so a new one is built on every call rather than
        // shared.
        SimpleDateFormat date = new SimpleDateFormat(IAssigment.DATE);

        // Any kind other than FIELD_VALUE, including NOT_SET and USER_INPUT, prints as "MsgParam".
        // A null newValue prints as "null".
        return String.format(IAssigment.ASSIGNMENT_TO_STRING, date.format(getTimestamp()),
                super.toString(),
                (getDestKind() == IAssigment.FIELD_VALUE) ? "FieldValue" : "MsgParam", getDestID(),
                (getSrcKind() == IAssigment.FIELD_VALUE) ? "FieldValue" : "MsgParam", getSrcID(),
                (getNewValue() != null) ? getNewValue() : "null");
    }

}

package coined.server.model;

/**
 * Class representing a message. A message is delivered to a destObject invoking
 * a method on the object with a list of parameters.<br>
 * Message could also be a response to a message, with the need of knowing the
 * ID of the message.
 * 
 * 
 */
public class CMessage extends ModelItem {
    /**
     * parentID, destID, srcID and method are plain IDs that start at 0.
     */
    long parentID = 0;
    long destID = 0;
    long srcID = 0;
    long method = 0;
    /**
     * creationTime and count have no initializer and so start at 0.
     */
    long creationTime;
    long responseTo = 0;
    long count;
    /**
     * Null until set. getParams returns this same array, so a caller's changes show up in the
     * message.
     */
    MsgParam[] params; // Input Parameter
    /**
     * destSrcID and destSrcKind start at 0 and are left out of toString.
     */
    private long destSrcID;
    private int destSrcKind;

    /**
     * @return the creationTime
     */
    public long getCreationTime() {
        return creationTime;
    }

    /**
     * @param creationTime
     *            the creationTime to set
     */
    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * @return the method
     */
    public long getMethod() {
        return method;
    }

    /**
     * @return the parentID
     */
    public long getParentID() {
        return parentID;
    }

    /**
     * @param parentID
     *            the parentID to set
     */
    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    /**
     * @param method
     *            the method to set
     */
    public void setMethod(long method) {
        this.method = method;
    }

    /**
     * @return the srcObjectID
     */
    public long getSrcID() {
        return srcID;
    }

    /**
     * @param srcObjectID
     *            the srcObjectID to set
     */
    public void setSrcID(long srcObjectID) {
        this.srcID = srcObjectID;
    }

    /**
     * @return the destObjectID
     */
    public long getDestID() {
        return destID;
    }

    /**
     * @param destObjectID
     *            the destObjectID to set
     */
    public void setDestID(long destObjectID) {
        this.destID = destObjectID;
    }

    /**
     * @return the count
     */
    public long getCount() {
        return count;
    }

    /**
     * @param position
     *            the count to set
     */
    public void setCount(long position) {
        this.count = position;
    }

    /**
     * @return the params
     */
    public MsgParam[] getParams() {
        return params;
    }

    /**
     * @param params
     *            the params to set
     */
    public void setParams(MsgParam[] params) {
        this.params = params;
    }

    /**
     * @return the responseTo
     */
    public long getResponseTo() {
        return responseTo;
    }

    /**
     * @param responseTo
     *            the responseTo to set
     */
    public void setResponseTo(long responseTo) {
        this.responseTo = responseTo;
    }

    public void setDestSrcID(long destSrc) {
        destSrcID = destSrc;
    }

    public long getDestSrcID() {
        return destSrcID;
    }

    /**
     * @param destSrcKind
     *            the destSrcKind to set
     */
    public void setDestSrcKind(int destSrcKind) {
        this.destSrcKind = destSrcKind;
    }

    /**
     * @return the destSrcKind
     */
    public int getDestSrcKind() {
        return destSrcKind;
    }

    @Override
    public String toString() {
        // Prints one field per line in this order. params prints through the array's own toString,
        // or as "null".
        String str = String.format(
                "ID: %s\ndestID: %d\nsrcID: %d\nmethod: %d\ncreationTime: %d\nresponseTo: %d"
                        + "\ncount: %d\nparams: %s",
                super.toString(), destID, srcID, method, creationTime, responseTo, count,
                (params != null) ? params.toString() : "null");
        return str;
    }

    @Override
    public synchronized boolean equals(Object o) {
        // A message with ID 0 equals nothing, not even itself. Otherwise equality is by ID alone.
        if ((o instanceof CMessage) && (getID() != 0)) {
            CMessage msg = (CMessage) o;
            if (getID() == msg.getID())
                return true;
            return false;
        } else
            return false;
    }
}

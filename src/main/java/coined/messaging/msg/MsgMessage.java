/*
 * A CoidMessage subtype that builds on another message's ID, user ID and text and adds a parent ID
 * that starts at 0.
 */
package coined.messaging.msg;

public class MsgMessage extends CoidMessage {
    long       parentID = 0;
    
    
    //================================= Constructors ===============================================================
    public MsgMessage(CoidMessage msg) {
        super(msg.getID(), msg.getUserID(), msg.getText());
    } // MsgMessage()

    
    //================================== Getters & Setters =============================================================
    public long getParentID() {
        return parentID;
    }

    /**
     * The parameter is named parentMsgID, but the value is stored in parentID.
     */
    public void setParentID(long parentMsgID) {
        this.parentID = parentMsgID;
    }
    
}  // class MsgMessage

// eof

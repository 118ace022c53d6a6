/*
 * A CoidMessage subtype that builds on another message's ID, user ID and text and adds a parent
 * class ID that starts at 0.
 */
package coined.messaging.msg;

public class MethodMessage extends CoidMessage {
    long   parentClassID = 0;
    
    
    //============================ Constructors ==================================================================
    public MethodMessage(CoidMessage msg) {
        super(msg.getID(), msg.getUserID(), msg.getText()); 
    } // MethodMessage()
    
    
    //============================= Getters & Setters =============================================================
    public long getParentClassID() {
        return parentClassID;
    }

    /**
     * The parameter is named parentID, but the value is stored in parentClassID.
     */
    public void setParentClassID(long parentID) {
        this.parentClassID = parentID;
    }
    
}  // class MethodMessage

// eof

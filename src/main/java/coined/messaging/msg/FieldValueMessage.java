/*
 * A CoidMessage subtype that builds on another message's ID, user ID and text and adds a parent ID
 * that starts at 0.
 */
package coined.messaging.msg;

public class FieldValueMessage extends CoidMessage {
    long      parentID = 0;
    
    
    //===================================== Constructors ===================================================
    public FieldValueMessage(CoidMessage msg) {
      super(msg.getID(), msg.getUserID(), msg.getText()); 
    } // FieldValueMessage()

    
    
    //======================================  Getters & Setters ===============================================
    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }
    
}  // class FieldValueMessage

// eof

/*
 * A CoidMessage subtype that builds on another message's ID, user ID and text and adds a parent
 * class ID that starts at 0.
 */
package coined.messaging.msg;

public class FieldMessage extends CoidMessage{
    long     parentClassID = 0;
    
    
    //====================================== Constructors ====================================================
    public FieldMessage(CoidMessage msg) {
        super(msg.getID(), msg.getUserID(), msg.getText());  
    } // FieldMessage()
    
    
    //====================================== Getters & Setters ================================================
    public long getParentClassID() {
        return parentClassID;
    }

    public void setParentClassID(long parentClassID) {
        this.parentClassID = parentClassID;
    }
    
}  // class FieldMessage

// eof

/*
 * A CoidMessage subtype that builds on another message's ID, user ID and text and adds a parent
 * method ID that starts at 0.
 */
package coined.messaging.msg;

public class MethodParamMessage extends CoidMessage {
    long  parentMethodID = 0;

    
    //==================================== Constructors ====================================================
    public MethodParamMessage(CoidMessage msg) {
        super(msg.getID(), msg.getUserID(), msg.getText()); 
    } // MethodParamMessage()
    

    
    //=================================== Getters & Setters =================================================
    public long getParentMethodID() {
        return parentMethodID;
    }

    /**
     * The parameter is named parentID, but the value is stored in parentMethodID.
     */
    public void setParentMethodID(long parentID) {
        this.parentMethodID = parentID;
    }

}  // class MethodParamMessage

// eof

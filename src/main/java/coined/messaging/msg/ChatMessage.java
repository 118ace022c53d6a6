/*
 * A CoidMessage subtype that adds three long values (object ID, project ID and creation time),
 * each starting at 0 and reached only through plain getters and setters.
 */
package coined.messaging.msg;

public class ChatMessage extends CoidMessage{
    long                     objID = 0;                   // object to which these msg's give context
    long                     projectID = 0;
    long                     creationTime = 0;           // of msg
   
   
    //========================================= Constructors ====================================================
    public ChatMessage ( long ID, long userID, String text ) {
        super(ID, userID, text);
    }  // ChatMessage()

    
    
    //========================================== Getters & Setters ===============================================
    public long getObjID() {
        return objID;
    }

    public void setObjID(long objID) {
        this.objID = objID;
    }

    public long getProjectID() {
        return projectID;
    }

    public void setProjectID(long projectID) {
        this.projectID = projectID;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }  
    
}  // class ChatMessage

// eof

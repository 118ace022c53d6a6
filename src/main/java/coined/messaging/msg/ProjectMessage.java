/*
 * A CoidMessage subtype built directly from an ID, user ID and text, with a package-visible
 * projectID field that starts at 0.
 */
package coined.messaging.msg;

public class ProjectMessage extends CoidMessage {
    long   projectID = 0;
   
    
    //================================= Constructors ================================================================
    public ProjectMessage(long ID, long userID, String text){
        super(ID, userID, text);  
    }
    
}  // class ProjectMessage

// eof

/*
 * A CoidMessage subtype built directly from an ID, user ID and text, with a package-visible
 * objectID field that starts at 0.
 */
package coined.messaging.msg;

public class ObjectMessage extends CoidMessage {
    long    objectID = 0;
    
    
    //================================ Constructors =================================================================
    public ObjectMessage (long ID, long userID, String text){
        super(ID, userID, text);
    }
    
}  // class ObjectMessage

// eof

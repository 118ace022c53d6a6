/*
 * A CoidMessage subtype built from an ID, user ID and text that adds no fields.
 */
package coined.messaging.msg;

public class RoleMessage extends CoidMessage {

    public RoleMessage(long ID, long userID, String text){
        super(ID, userID, text);
    }
  
}

// eof

/*
 * Carries one change message as an ID, the ID of the user who caused the change and a text. All
 * three are given to the single constructor and read back through getters; no setters exist,
 * though the fields stay package-visible.
 */
package coined.messaging.msg;

public class CoidMessage {
    long     ID = 0;
    long     userID = 0;                  // who caused the change
    String   text = null;


    //====================================== Constructors ====================================================
    public CoidMessage(long id, long userID, String text) {
        this.ID = id;
        this.userID = userID;
        this.text = text;
    } // CoidMessage()


    //====================================== Getters & Setters ================================================
    public long getID() {
        return ID;
    }

    public long getUserID() {
        return userID;
    }

    public String getText() {
        return text;
    }

}  // class CoidMessage

// eof

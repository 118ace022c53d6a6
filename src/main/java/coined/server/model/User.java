package coined.server.model;

/**
 * A user's account: personal data, photo and password
 * 
 * 
 */
public class User {
    private long ID = 0;
    private String nickName = "";
    private String lastName = "";
    private String firstName = "";
    private String comment = "";
    private String email = "";
    /**
     * The photo as JPEG bytes; null when there is none.
     */
    private byte[] image = null;
    /**
     * Times in milliseconds since the epoch.
     */
    private long creationTime = 0;
    private long lastModified = 0;
    private long lastLogon = 0;
    private String password = "";

    public User() {
    }

    public User(long id) {
        this.ID = id;
    }

    public User(long id, String nickName) {
        this.ID = id;
        this.nickName = nickName;
    }

    public User(long id, String nickName, String lastName, String firstName, String comment, String email,
            byte[] image, long creationTime, long lastModified, long lastLogon, String password) {
        this.ID = id;
        this.nickName = nickName;
        this.lastName = lastName;
        this.firstName = firstName;
        this.comment = comment;
        this.email = email;
        this.image = image;
        this.creationTime = creationTime;
        this.lastModified = lastModified;
        this.lastLogon = lastLogon;
        this.password = password;
    }

    /**
     * @return the ID
     */
    public long getID() {
        return ID;
    }

    /**
     * @param ID
     *            the ID to set
     */
    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * @return the nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * @param nickName
     *            the nickName to set
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName
     *            the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName
     *            the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment
     *            the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email
     *            the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the image, or null
     */
    public byte[] getImage() {
        return image;
    }

    /**
     * @param image
     *            the image to set, null for none
     */
    public void setImage(byte[] image) {
        this.image = image;
    }

    /**
     * @return the creationTime
     */
    public long getCreationTime() {
        return creationTime;
    }

    /**
     * @param creationTime
     *            the creationTime to set
     */
    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * @return the lastModified
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * @param lastModified
     *            the lastModified to set
     */
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * @return the lastLogon
     */
    public long getLastLogon() {
        return lastLogon;
    }

    /**
     * @param lastLogon
     *            the lastLogon to set
     */
    public void setLastLogon(long lastLogon) {
        this.lastLogon = lastLogon;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }
}

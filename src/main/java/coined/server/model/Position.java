package coined.server.model;

/**
 * Position of an object's figure in the diagram
 * 
 * 
 */
public class Position {
    private long objID = 0;
    private int x = 0;
    private int y = 0;

    public Position() {
    }

    public Position(long objID, int x, int y) {
        this.objID = objID;
        this.x = x;
        this.y = y;
    }

    /**
     * @return the objID
     */
    public long getObjID() {
        return objID;
    }

    /**
     * @param objID
     *            the objID to set
     */
    public void setObjID(long objID) {
        this.objID = objID;
    }

    /**
     * @return the x
     */
    public int getX() {
        return x;
    }

    /**
     * @param x
     *            the x to set
     */
    public void setX(int x) {
        this.x = x;
    }

    /**
     * @return the y
     */
    public int getY() {
        return y;
    }

    /**
     * @param y
     *            the y to set
     */
    public void setY(int y) {
        this.y = y;
    }
}

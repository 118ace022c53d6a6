package coined.server.model;

/**
 * Base class of every item of a project's model: it holds the ID that the server assigns
 * 
 * 
 */
public class ModelItem {
    /**
     * 0 until the server has assigned an ID.
     */
    private long ID = 0;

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
     * Copies the ID of the given item to this one
     * 
     * @param item
     */
    public void copyFrom(ModelItem item) {
        this.setID(item.getID());
    }

    /**
     * Two items are equal when they have the same ID, and it is not 0.
     */
    @Override
    public synchronized boolean equals(Object o) {
        return (o instanceof ModelItem) && (getID() != 0) && (getID() == ((ModelItem) o).getID());
    }

    @Override
    public int hashCode() {
        return Long.hashCode(ID);
    }

    @Override
    public String toString() {
        return String.valueOf(ID);
    }
}

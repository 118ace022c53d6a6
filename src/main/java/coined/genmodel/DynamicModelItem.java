/*
 * Wraps a ModelItem with a timestamp and an ordered list of child items, forming a tree whose
 * nodes sort by timestamp.
 */
package coined.genmodel;

import coined.server.model.ModelItem;

import java.util.LinkedList;
import java.util.List;

public class DynamicModelItem  implements Comparable
{
    private ModelItem modelItem;
    /**
     * Children keep insertion order, and getChildren returns this list itself, so changes through
     * it alter the tree.
     */
    private LinkedList<DynamicModelItem> children = new LinkedList<DynamicModelItem>();
    private long timeStamp;
    
    
    public DynamicModelItem(ModelItem modelItem, long timeStamp)
    {
        this.modelItem = modelItem;
        this.timeStamp = timeStamp;
    }
    
    public void addChild ( DynamicModelItem item)
    {
        children.add(item);
    }
    
    public List<DynamicModelItem> getChildren()
    {
        return children;
    }

    public ModelItem getModelItem()
    {
        return modelItem;
    }
    
    public long getTimeStamp()
    {
        return timeStamp;
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object arg0)
    {
        // Orders by ascending timestamp, so 100 against 200 gives -1; equal timestamps, or an
        // argument that is not a DynamicModelItem, including null, give 0.
        if (arg0 instanceof DynamicModelItem)
        {
            DynamicModelItem item = (DynamicModelItem) arg0;
            if (timeStamp < item.timeStamp)
            {
                return -1;
            }
            if (timeStamp > item.timeStamp)
            {
                return 1;
            }    
        }
        return 0;
    }
    
    
}

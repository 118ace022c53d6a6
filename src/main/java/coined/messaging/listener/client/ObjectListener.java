/*
 * Callbacks for object addition, deletion and modification, plus a separate activation event.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface ObjectListener
{
	public void objectAdded(CoidMessage msg);
	public void objectDeleted(CoidMessage msg);
	public void objectModified(CoidMessage msg);
	public void objectActivated(CoidMessage msg);
}

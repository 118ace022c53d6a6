/*
 * Callback set for field additions, deletions and modifications, each given as a message.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface FieldListener
{
	public void fieldAdded(CoidMessage msg);
	public void fieldDeleted(CoidMessage msg);
	public void fieldModified(CoidMessage msg);

}

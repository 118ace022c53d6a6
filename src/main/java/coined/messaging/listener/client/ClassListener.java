/*
 * Callback set for class additions, deletions and modifications, each given as a message.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface ClassListener
{
	public void classAdded(CoidMessage msg);
	public void classDeleted(CoidMessage msg);
	public void classModified(CoidMessage msg);
 
}

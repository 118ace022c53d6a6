/*
 * Callback set for method modification, addition and deletion, each given as a message.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface MethodListener
{
	public void methodModified(CoidMessage msg);
	public void methodAdded(CoidMessage msg);
	public void methodDeleted(CoidMessage msg);
}

/*
 * Callback set for user additions, deletions and modifications, each given as a message.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface UserListener
{
	public void userAdded(CoidMessage msg);
	public void userDeleted(CoidMessage msg);
	public void userModified(CoidMessage msg);
}

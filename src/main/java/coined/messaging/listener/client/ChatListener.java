/*
 * Callback that receives each chat message delivered from the chat channel.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface ChatListener
{
	public void chatMsgAdded(CoidMessage msg);
}

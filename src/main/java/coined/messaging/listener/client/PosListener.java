/*
 * Callback that receives each position change as a message.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface PosListener
{
	public void positionChanged(CoidMessage msg);
}

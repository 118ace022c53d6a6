/*
 * Sends each client-channel message, exactly as ChannelListener parsed it, to the message
 * controller's client listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;

public class ClientInfoChanListener extends ChannelListener
{
	public ClientInfoChanListener(int chantype)
	{		
		super(3, "ClientInfo");			
	}

	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyClientListener(msg, msgType);		
	}
}

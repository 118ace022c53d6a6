/*
 * Sends each object-channel message, as ChannelListener parsed it, on to the message controller's
 * object listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;

public class ObjectInfoChanListener extends ChannelListener
{
	public ObjectInfoChanListener(int chantype)
	{		
		super(7, "ObjectInfo");			
	}

	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyObjectListener(msg, msgType);		
	}
}

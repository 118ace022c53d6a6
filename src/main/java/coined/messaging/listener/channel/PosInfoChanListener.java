/*
 * Sends each position-channel message, as ChannelListener parsed it, on to the message
 * controller's position listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;

public class PosInfoChanListener extends ChannelListener
{
	public PosInfoChanListener(int chantype)
	{		
		super(14, "PositionInfo");			
	}

	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyPosListener(msg, msgType);		
	}
}

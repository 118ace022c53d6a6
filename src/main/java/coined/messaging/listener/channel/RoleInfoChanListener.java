/*
 * Registers under the channel name "ClassInfo" and sends each parsed message on to the message
 * controller's role listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;

public class RoleInfoChanListener extends ChannelListener
{
	public RoleInfoChanListener(int chantype)
	{		
		super(4, "ClassInfo");			
	}

	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyRoleListener(msg, msgType);		
	}
}

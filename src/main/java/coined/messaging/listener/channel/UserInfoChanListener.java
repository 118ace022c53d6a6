/*
 * Sends each user-channel message, as ChannelListener parsed it, on to the message controller's
 * user listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;

public class UserInfoChanListener extends ChannelListener
{
	
	public UserInfoChanListener(int chantype)
	{
		super(2, "UserInfo");			
	}
	
	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyUserListener(msg, msgType);		
	}

}

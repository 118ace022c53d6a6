/*
 * Sends each project-channel message, as ChannelListener parsed it, on to the message controller's
 * project listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;

public class ProjectInfoChanListener extends ChannelListener
{
	public ProjectInfoChanListener(int chantype)
	{		
		super(15, "ProjectInfo");			
	}

	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyProjectListener(msg, msgType);		
	}
}

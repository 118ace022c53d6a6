/*
 * Wraps each message on this channel as a MsgMessage that records its parent id, then passes it to
 * the message controller's msg listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.MsgMessage;

import javax.jms.JMSException;
import javax.jms.Message;

public class MsgInfoChanListener extends ChannelListener
{
	public MsgInfoChanListener(int chantype)
	{		
		super(8, "MsgInfo");			
	}

	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyMsgListener(msg, msgType);		
	}

	/**
	 * The parent id is read from "parentID". If that throws, the stack trace is printed and the
	 * message goes no further.
	 */
	@Override
	protected void digestMessage(Message msg, int msgType, CoidMessage cMsg)
	{		
		long parentID;
		MsgMessage fMsg;
		try
		{
			parentID = msg.getLongProperty("parentID");
			fMsg = new MsgMessage(cMsg);
			fMsg.setParentID(parentID);			
			notifyListener(fMsg, msgType);
		}
		catch (JMSException e)
		{			
			e.printStackTrace();
		}
		
	}
}

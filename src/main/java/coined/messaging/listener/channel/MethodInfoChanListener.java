/*
 * Wraps each method-channel message as a MethodMessage that records its parent class id, then
 * passes it to the message controller's method listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.MethodMessage;

import javax.jms.JMSException;
import javax.jms.Message;

public class MethodInfoChanListener extends ChannelListener
{
	public MethodInfoChanListener(int chantype)
	{		
		super(11, "MethodInfo");			
	}
	
	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyMethodListener(msg, msgType);		
	}
	
	/**
	 * The class id is read from "parentID". If the read fails, the stack trace is printed and the
	 * message is not forwarded.
	 */
	@Override
	protected void digestMessage(Message msg, int msgType, CoidMessage cMsg)
	{		
		long classID;
		MethodMessage mMsg;
		try
		{
			classID = msg.getLongProperty("parentID");
			mMsg = new MethodMessage(cMsg);
			mMsg.setParentClassID(classID);
			
			notifyListener(mMsg, msgType);
		}
		catch (JMSException e)
		{			
			e.printStackTrace();
		}
		
	}
}

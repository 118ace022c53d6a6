/*
 * Wraps each method-parameter message as a MethodParamMessage that records its parent method id,
 * then passes it to the message controller's method-parameter listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.MethodParamMessage;

import javax.jms.JMSException;
import javax.jms.Message;

public class MethodParamInfoChanListener extends ChannelListener
{
	public MethodParamInfoChanListener(int chantype)
	{		
		super(12, "MethodParamInfo");			
	}
	
	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyMethodParamListener(msg, msgType);		
	}
	
	/**
	 * This channel also uses the property "parentID", here as a method id. If it cannot be read,
	 * the stack trace is printed and no listener receives the message.
	 */
	@Override
	protected void digestMessage(Message msg, int msgType, CoidMessage cMsg)
	{		
		long methodID;
		MethodParamMessage fMsg;
		try
		{
			methodID = msg.getLongProperty("parentID");
			fMsg = new MethodParamMessage(cMsg);
			fMsg.setParentMethodID(methodID);
			
			notifyListener(fMsg, msgType);
		}
		catch (JMSException e)
		{			
			e.printStackTrace();
		}
		
	}
}

/*
 * Wraps each field-channel message as a FieldMessage that records its parent class id, then passes
 * it to the message controller's field listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.FieldMessage;

import javax.jms.JMSException;
import javax.jms.Message;

public class FieldInfoChanListener extends ChannelListener
{
	public FieldInfoChanListener(int chantype)
	{		
		super(5, "FieldInfo");			
	}

	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyFieldListener(msg, msgType);		
	}

	/**
	 * The class id comes from the long property "parentID". If that read fails, the stack trace is
	 * printed and the message is dropped.
	 */
	@Override
	protected void digestMessage(Message msg, int msgType, CoidMessage cMsg)
	{		
		long classID;
		FieldMessage fMsg;
		try
		{
			classID = msg.getLongProperty("parentID");
			fMsg = new FieldMessage(cMsg);
			fMsg.setParentClassID(classID);			
			notifyListener(fMsg, msgType);
		}
		catch (JMSException e)
		{			
			e.printStackTrace();
		}
		
	}
}

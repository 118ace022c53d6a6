/*
 * Wraps each field-value message as a FieldValueMessage that records its parent id, then passes it
 * to the message controller's field-value listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.FieldValueMessage;

import javax.jms.JMSException;
import javax.jms.Message;

public class FieldValueInfoChanListener extends ChannelListener
{
	public FieldValueInfoChanListener(int chantype)
	{		
		super(6, "FieldValueInfo");			
	}

	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyFieldValueListener(msg, msgType);		
	}

	/**
	 * The parent id is read from the long property "parentID". A JMSException there only prints
	 * its stack trace, so listeners are never told about that message.
	 */
	@Override
	protected void digestMessage(Message msg, int msgType, CoidMessage cMsg)
	{		
		long objID;
		FieldValueMessage fMsg;
		try
		{
			objID = msg.getLongProperty("parentID");
			fMsg = new FieldValueMessage(cMsg);
			fMsg.setParentID(objID);			
			notifyListener(fMsg, msgType);
		}
		catch (JMSException e)
		{			
			e.printStackTrace();
		}
		
	}

}

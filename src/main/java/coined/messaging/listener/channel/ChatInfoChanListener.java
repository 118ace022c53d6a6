/*
 * Turns each chat-channel message into a ChatMessage that carries its creation time, then passes
 * it to the message controller's chat listeners.
 */
package coined.messaging.listener.channel;

import coined.messaging.msg.ChatMessage;
import coined.messaging.msg.CoidMessage;

import javax.jms.JMSException;
import javax.jms.Message;

public class ChatInfoChanListener extends ChannelListener
{
	
	public ChatInfoChanListener(int chantype)
	{
		super(10, "ChatInfo");
	}

	/**
	 * The creation time comes from the message's long property "time", not from the fields the
	 * base onMessage already read.
	 */
	@Override
	protected void digestMessage(Message msg, int msgType, CoidMessage cMsg)
	{
		//set time for chat message
		ChatMessage chatMsg = new ChatMessage(cMsg.getID(), cMsg.getUserID(), cMsg.getText());
		long creationTime;
		// If "time" cannot be read, the stack trace is printed and no chat listener sees the
		// message.
		try
		{
			creationTime = msg.getLongProperty("time");		
			chatMsg.setCreationTime(creationTime);
			
			//notify
			notifyListener(chatMsg, msgType);
		}
		catch (JMSException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void notifyListener(CoidMessage msg, int msgType)
	{
		ctx.getMsgController().notifyChatListener(msg, msgType);		
	}

}

package coined.messaging.listener.channel;

import coined.ClientContext;
import coined.messaging.msg.CoidMessage;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

// ****** Standard JMS Message listener! ********
// The onMessage method is invoked asynchronously 
// once for each message that arrives at the destination.
public class ChannelListener implements MessageListener
{
	protected String channelName = "";
	protected int channelType = 0;
	/**
	 * The context is taken once, at construction; subclasses use it to reach the message
	 * controller.
	 */
	ClientContext ctx = ClientContext.getInstance();

	public ChannelListener(int chantype, String channelName)
	{
		channelType = chantype;
		this.channelName = channelName;
	}

	/**
	 * Handler called when message arrives
	 */
	public void onMessage(Message message)
	{
		// Messages that are not TextMessage instances are ignored without any output or
		// notification.
		if (message instanceof TextMessage)
		{
			String text = "";
			int msgType = 0;
			CoidMessage cMsg = null;
			try
			{
				// get the user id property of the message
				long userID = message.getLongProperty("userID");
				// If the userID, id or msgType property or the text cannot be read, the method
				// returns before anything is notified.
				long id = message.getLongProperty("id");
				// get the text from the message
				text = ((TextMessage) message).getText();
				cMsg = new CoidMessage(id, userID, text);

				// get the type property of the message
				msgType = message.getIntProperty("msgType");
				System.out.println("Message received on " + message.getJMSDestination().toString() + ": " + text + ", Type: " + msgType);
			}
			catch (JMSException e)
			{
				System.out.println("Problems processing text message");
				e.printStackTrace();
				return;
			}

			// notify interested parties
			digestMessage(message, msgType, cMsg);
		}
	}

	/**
	 * Selects the parties interested in the message and start the
	 * notification process
	 * @param msg
	 * @param msgType
	 * @param cMsg
	 */
	protected void digestMessage(Message msg, int msgType, CoidMessage cMsg)
	{
		// The base notifyListener does nothing, so a subclass must override it for messages to
		// reach anyone.
		notifyListener(cMsg, msgType);
	}

	/**
	 * Notification method
	 * @param msg
	 * @param msgType
	 */
	protected void notifyListener(CoidMessage msg, int msgType)
	{ //overwritten by subclass!!
	}

	/*
	 * Getter, Setter
	 */
	public String getChannelName()
	{
		return channelName;
	}

	public void setChannelName(String channelName)
	{
		this.channelName = channelName;
	}

	public int getChannelType()
	{
		return channelType;
	}

	public void setChannelType(int channelType)
	{
		this.channelType = channelType;
	}

}

package coined.messaging;

import coined.ClientContext;
import coined.messaging.listener.channel.ChannelListener;
import coined.messaging.listener.channel.ChatInfoChanListener;
import coined.messaging.listener.channel.ClientInfoChanListener;
import coined.messaging.listener.channel.FieldInfoChanListener;
import coined.messaging.listener.channel.FieldValueInfoChanListener;
import coined.messaging.listener.channel.MethodInfoChanListener;
import coined.messaging.listener.channel.MethodParamInfoChanListener;
import coined.messaging.listener.channel.MsgInfoChanListener;
import coined.messaging.listener.channel.ObjectInfoChanListener;
import coined.messaging.listener.channel.PosInfoChanListener;
import coined.messaging.listener.channel.ProjectInfoChanListener;
import coined.messaging.listener.channel.RoleInfoChanListener;
import coined.messaging.listener.channel.UserInfoChanListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnection;
import org.apache.log4j.Logger;

/**
 * 
 * This class is responsible of the main interaction with the ActiveMQ server.
 * <p>
 * The class handles all interaction with the server.
 *
 */
public class ChannelManager {
	
	/** The single instance of this class.
	 */
	static ChannelManager theInstance = null;
	private static Logger logger = Logger.getLogger(ChannelManager.class);
	/**
	 * Channel client used to comminicate with the JMS server.
	 */
	ChannelClient theClient = null;
	
	/**
	 * The channel message counter. For the resend mechanism.
	 */
	long messageCount = System.currentTimeMillis();
	
	/**
	 * Constant to define the retry interval for failed
	 * JMS actions.
	 */
	protected static final long RETRY_INTERVAL = 300L;
	
	/**
	 * Maps a channel ID to its messages, oldest first.
	 */
	private HashMap<String,LinkedList<MessageMemoryEntry>> rememberedMessages = 
		new HashMap<String,LinkedList<MessageMemoryEntry>>();
			
	/**
	 * An entry is outdated once its stamp is more than this below messageCount. With messageCount
	 * 10000, stamp 6999 is dropped and stamp 7000 is kept.
	 */
	private static final long MEMORY_SIZE = 3000L;
	
	/**
	 * True while the project-specific listeners are subscribed.
	 */
	private boolean registered = false;
	
	/**
	 * Static, so it is shared by every instance and filled by initChannelListeners().
	 */
	private static List<ChannelListener> channelListeners = 
		new ArrayList<ChannelListener>();
	
	/**
	 * Constructor method for the class.
	 *
	 */
	public ChannelManager() {}
	
	/**
	 * Method to retrieve an instance of this class.
	 * 
	 * This method is static. It ensures that there is only one object of
	 *  this class.
	 * 
	 * @return an instance of ChannelManager
	 */
	public static ChannelManager current() {
		// The static logger serves as the class-wide lock, so concurrent callers create and
		// connect only one instance.
		synchronized (logger) {
			if (theInstance == null) {		
				try {
					theInstance = new ChannelManager();
					initChannelListeners();
					theInstance.connect();
				} catch (Exception e) {
					logger.error("Could not connet to JMS server -- will retry " +
							"in " + RETRY_INTERVAL + "ms.");
				}
			}
			return theInstance;
		}
	}
	
	/**
	 * Connects to the activemq server using the server name and port
	 * of the client context.
	 *
	 */
	public void connect() {
		// Does nothing while a client exists. On failure the client is reset to null, so a later
		// call tries again.
		if (theClient == null) {
			try {
				ClientContext ctx = ClientContext.getInstance();
			    theClient = new ChannelClient(ctx.getServername(),
			    		ctx.getMqPort(),
						ActiveMQConnection.DEFAULT_USER,
						ActiveMQConnection.DEFAULT_PASSWORD);
			    if (theClient != null) {
			    	// Each new client starts with an empty message memory.
			    	rememberedMessages = 
			    		new HashMap<String,LinkedList<MessageMemoryEntry>>();
			    	registerInitialChannels();
			    }
			} catch (Exception e) {
				logger.error("Problems with JMS infrastructure",e);
				resetConnection();
			}
		}
	}
	
	public static void initChannelListeners() {
		channelListeners.clear();
		ChannelListener cl;
		cl = new UserInfoChanListener(2);
		addChannelListener(cl);
		cl= new RoleInfoChanListener(4);
		addChannelListener(cl);
		cl= new ObjectInfoChanListener(7);
		addChannelListener(cl);
		cl= new MsgInfoChanListener(8);
		addChannelListener(cl);
		cl = new FieldInfoChanListener(5);
		addChannelListener(cl);
		cl = new FieldValueInfoChanListener(6);
		addChannelListener(cl);
		cl= new ChatInfoChanListener(10);
		addChannelListener(cl);
		cl= new MethodInfoChanListener(11);
		addChannelListener(cl);
		cl = new MethodParamInfoChanListener(12);
		addChannelListener(cl);
		cl = new PosInfoChanListener(14);
		addChannelListener(cl);
	}
	
	/**
	 * Project ID 0 keeps these channel names unprefixed.
	 */
	public void registerInitialChannels() throws JMSException {
		ClientInfoChanListener cil;
		cil = new ClientInfoChanListener(3);
		theClient.register(0, "ClientInfo", cil);
		ProjectInfoChanListener pil;
		pil = new ProjectInfoChanListener(15);
		theClient.register(0, "ProjectInfo", pil);
	}
	
	/**
	 * Registers the project specific channel listeners, replacing any
	 * listeners registered before.
	 * 
	 * @param projectID ID of the project; nothing is registered if it is
	 * not positive.
	 * @throws JMSException Is thrown by the underlying JMS software.
	 */
	public void registerProjectSpecificChannels(long projectID) 
	throws JMSException {
		// Listeners of an earlier project are removed first. A non-positive ID leaves none
		// registered.
		if (registered) {
			deregisterChannelListener();
		}
		if (projectID>0) {
			registerChannelListener(projectID);
		}
	}
	
	public void deregisterProjectSpecificChannels() throws JMSException {
		deregisterChannelListener();
	}
	
	private static void addChannelListener(ChannelListener cl) {
		channelListeners.add(cl);
	}	
	
	private void deregisterChannelListener() throws JMSException {
		if (registered) {
			for (ChannelListener cl: channelListeners) {
				// Uses the bare channel name, which is the key under which register() stored the
				// consumer.
				theClient.deregister(cl.getChannelName());
			}
			registered = false;
		}
	}
	
	private void registerChannelListener(long projectID) 
	throws JMSException {
		if (!registered) {
			for (ChannelListener cl: channelListeners) {
				theClient.register(projectID,cl.getChannelName(), cl);
			}
			registered = true;
		}
	}
	
	/**
	 * Returns 0 when nothing is remembered. Otherwise returns the last entry's stamp, because
	 * entries are appended in order.
	 */
	private long getNewestMessageTimeInQueue(String channelID) {
		LinkedList<MessageMemoryEntry> messageMemory = 
			rememberedMessages.get(channelID);
		if ((messageMemory == null) || (messageMemory.isEmpty())) {
			return 0L;
		} else {
			return messageMemory.getLast().getTimeStamp();
		}
	}
	
	private class MessageMemoryEntry {
		private String simpleContent;
		private long creationTimeStamp;
		
		public MessageMemoryEntry(String aSimpleContent) {
			this.simpleContent = aSimpleContent;
			// The stamp is the current messageCount, not the clock.
			this.creationTimeStamp = messageCount;
		}
		
		public long getTimeStamp() {
			return creationTimeStamp;
		}
		
		public String asResendElementStr() {
			String result;
			result = "<resentMessage>";
			// Stamp 5000 with content "x" gives "<resentMessage>5000-x</resentMessage>".
			result = result + creationTimeStamp + "-" + simpleContent;
			result = result + "</resentMessage>";
			return result;
		}
		
		public boolean isNewerThan(long aTime) {
			if (creationTimeStamp > aTime) {
				return true;
			} else {
				return false;
			}
		}
		
		public boolean isOutdated() {
			if (creationTimeStamp < (messageCount - MEMORY_SIZE)) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	private void rememberMessage(String channelID,
			                     String simpleContent) {
		LinkedList<MessageMemoryEntry> messageMemory;
		messageMemory = rememberedMessages.get(channelID);
		if (messageMemory == null) {
			messageMemory = new LinkedList<MessageMemoryEntry>();
		}
		messageMemory.add(new MessageMemoryEntry(simpleContent));
		// Trimming stops at the first entry that is still current. The entry just added has stamp
		// messageCount, so it is never removed here.
		while ((!messageMemory.isEmpty()) && 
			   (messageMemory.getFirst().isOutdated())) {
			messageMemory.removeFirst();
		}
		// Needed so that a list created above is stored.
		rememberedMessages.put(channelID, messageMemory);
	}
	
	/**
	 * Resets the JMS connection and marks it for re-connection.
	 *
	 */
	public void resetConnection() {
		if (theClient != null) {
			try {
				theClient.close();
			} catch (JMSException e) {
				logger.error("Problems to disconnect from JMS");
			} finally {
				// Cleared even if close fails, so connect() builds a fresh client.
				theClient = null;
			}
		}
	}
	
	/**
	 * This method is overriding the method for the garbage collection. Here we
	 * close the channel client.
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (theClient != null) {
			theClient.close();
		}
		theClient = null;
	}
	

	public long getMessageCount() {
		return this.messageCount;
	}
	
	public void reset() {
		resetConnection();
		// The next current() call creates and connects a new instance.
		ChannelManager.theInstance = null;
	}
}

package coined.messaging;

import coined.messaging.listener.channel.ChannelListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.log4j.Logger;

/**
 * Idles in run() until the running flag is cleared, then closes itself. It holds one lazily
 * created connection and session, and a map from bare channel name to the consumer listening on
 * it.
 */
public class ChannelClient extends Thread {
	
	protected int ackMode = Session.AUTO_ACKNOWLEDGE;
	
	protected String clientID;
	
	public Connection connection;
	
	protected String consumerName = "James";
	
	protected boolean durable = false;
	
	private String pwd = ActiveMQConnection.DEFAULT_PASSWORD;
	
	private HashMap<Object,Object> receivers;
	
	private Session session;
	
	protected boolean transacted = false;
	
	private String url = "tcp://localhost:61616";
	
	private String user = ActiveMQConnection.DEFAULT_USER;
	
	protected boolean verbose = true;
	
	private volatile boolean running;
	
	private Logger logger = Logger.getLogger(ChannelClient.class);
	
	/**
	 * Instantiates a new channel client.
	 *
	 */
	public ChannelClient() {
		receivers = new HashMap<Object,Object>();
		this.running = true;
		// The ID is the current millisecond count with a suffix, e.g. 1234 gives
		// "1234coinedClient".
		clientID = new StringBuilder().append(
				System.currentTimeMillis()).append("coinedClient").toString();
	}
	
	/**
	 * Constructor with the parameters necessary for connecting to the
	 * JMS server.
	 *
	 * @param hostName name of the host where the JMS server runs.
	 * @param port port on which the JMS server serves.
	 * @param userName user name used for identification.
	 * @param password password used for authentication.
	 */
	public ChannelClient(final String hostName, final String port,
			final String userName, final String password) {
		super();
		url = new StringBuilder().append("tcp://").append(hostName).append(":").
				append(port).toString();
		user = userName;
		pwd = password;
		receivers = new HashMap<Object,Object>();
		this.running = true;
		clientID = new StringBuilder().append(
				System.currentTimeMillis()).append(userName).toString();
		
		logger.info("new ChannelClient");
	}
	
	/**
	 * Registers a channel listener with the manager.
	 *
	 * @param projectID ID of the project in question.
	 * @param channelName name of the channel to be registered.
	 * @param listener listener to be informed on channel activity.
	 * 
	 * @throws JMSException in case problems occur within JMS.
	 */
	public synchronized void register(final long projectID, 
			final String channelName, final ChannelListener listener) 
	throws JMSException {
		// A positive project ID prefixes the topic name, e.g. 42 and "Chat" give "42#Chat". Zero
		// or a negative ID uses the name as given.
		String projChannelName = (projectID > 0) ? concatChannelName(projectID, 
				channelName) : channelName;
		if (!isRunning()) {
			return;
		}
		// The map is keyed by the bare channel name, so a channel already open under one project
		// is skipped for any other project until it is deregistered.
		if (projChannelName != null && projChannelName.length() > 0
				&& !getReceivers().containsKey(channelName)) {
			Destination dest;
			dest = null;
			// Called only to create the session and connection if missing; the session field is
			// read directly below.
			getSession();
			dest = session.createTopic(projChannelName);
			
	        MessageConsumer consumer;
	        consumer = null;
	        consumer = session.createConsumer(dest);
	        consumer.setMessageListener(listener);
			// Stored under the bare name, which deregister() must be given to close it.
			addToReceivers(channelName, consumer);
			logger.info(new StringBuilder().append(
					"Receiver '").append(projChannelName).append("' opened").
					toString());
		}
	}
	
	/**
	 * Removes a channel listener from the channel server.
	 *
	 * @param channelName name of the channel from which the listener has to
	 * be removed.
	 * 
	 * @throws JMSException in case problems occur within JMS.
	 */
	public synchronized void deregister(final String channelName) 
	throws JMSException {
		// A null or unknown name does nothing.
		if (channelName != null && getReceivers().containsKey(channelName)) {
			try {
				((MessageConsumer) getReceivers().get(channelName)).close();
				logger.info(new StringBuilder().append(
						"Receiver '").append(channelName).append("' closed")
						.toString());
			} finally {
				// The entry is removed even if close() throws, so a failed consumer is not closed
				// a second time.
				removeFromReceivers(channelName);
			}
		}
	}
	
	/**
	 * Method to de-register all the listeners from the server.
	 *
	 * 
	 * @throws JMSException in case problems occur with JMS.
	 */
	private synchronized void deregisterAll() throws JMSException {
		// The keys are copied first because deregister() removes entries from the map while this
		// loop runs.
		Set<Object> currentReceivers = new HashSet<Object>();	
		currentReceivers.addAll((Collection<Object>) getReceivers().keySet());
		Iterator iter = currentReceivers.iterator();
		while(iter.hasNext()) {
			String channelName = (String) iter.next();
			deregister(channelName);
		}		
	}
	
	/**
	 * Method to close down the client.
	 *
	 * 
	 * @throws JMSException in case problems occur in JMS.
	 */
	public synchronized void close() throws JMSException {
		// The session and connection are closed before the consumers. After this the receivers map
		// is null.
		closeSession();
		closeConnection();
		synchronized(receivers) {
			deregisterAll();
			setReceivers(null);
		}		
	}
	
	/**
	 * The field is cleared even if close() throws, so getConnection() builds a new connection next
	 * time.
	 */
	private void closeConnection() throws JMSException {
		if (connection != null) {
			try {
				connection.close();
			} finally {
				connection = null;
			}
		}		
	}

	/*
	 * The main processing method: idles while running, then closes the client.
	 */
	@Override
	public void run() {
		// Polls every 100 ms until setRunning(false). An interrupt returns at once without closing
		// the client.
		this.running = true;
    	while (this.running) {
			try {
				this.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
    	}
		try {
			this.close();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
	
	private void closeSession() throws JMSException {
		if (session != null) {
			try {
				session.close();
			} finally {
				session = null;
			}
		}		
	}

	/**
	 * Create a message producer.
	 *
	 * @param dest the destination the producer will use.
	 * @param session the session within which the producer has to be created.
	 * @return message producer which can be used to send messages.
	 * 
	 * @throws JMSException in case problems occur within JMS.
	 */
	@SuppressWarnings("hiding")
	protected MessageProducer createProducer(final Destination dest, 
			final Session session) 
	throws JMSException {
		MessageProducer producer = session.createProducer(dest);
		// The durable flag chooses persistent or non-persistent delivery for every producer made
		// here.
		if (durable) {
			producer.setDeliveryMode(DeliveryMode.PERSISTENT);
		} else {
			producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
		}
		return producer;
	}
	
	/**
	 * Creates the JMS connection if needed and returns it.
	 *
	 * @return Connection the connection to work with.
	 * 
	 * @throws JMSException in case problems occur within JMS.
	 */
	protected Connection getConnection() throws JMSException {
        if (this.connection == null) {
            // Create the connection.
            ActiveMQConnectionFactory connectionFactory;
            
            connectionFactory = new ActiveMQConnectionFactory(user, pwd, url);
            this.connection = connectionFactory.createConnection();
            // A JMS connection delivers no messages to consumers until it is started.
            this.connection.start();
        }
        return this.connection;
	}
	
	private Session getSession() throws JMSException {
		if (this.session == null) {
			session = this.getConnection().createSession(
					this.transacted, this.ackMode);
		}
		return session;
	}

	/*
	 * Method to read out the running variable that expresses if the client is
	 * active or not.
	 */
	public boolean isRunning() {
		return running;
	}

	@SuppressWarnings({ "unchecked", "synthetic-access" })
	private synchronized void addToReceivers(Object key, Object value) {
		// The first value stored for a key is kept; later values are ignored.
		if (!receivers.containsKey(key)) {
			receivers.put(key, value);
		}
	}
	
	@SuppressWarnings("synthetic-access")
	private synchronized void removeFromReceivers(Object key) {
		if (receivers.containsKey(key)) {
			receivers.remove(key);
		}
	}

	/**
	 * Method to get the receivers list.
	 *
	 * @return receivers list.
	 */
	private synchronized HashMap<Object,Object> getReceivers() {
		return receivers;
	}

	/**
	 * Method to set the running variable.
	 *
	 * @param running indicates if the client is active or not.
	 */
	protected void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Method to set the receivers list.
	 *
	 * @param receivers list of receivers active.
	 */
	private void setReceivers(HashMap<Object,Object> receivers) {
		this.receivers = receivers;
	}
	
	private static String concatChannelName(final long projectID,
			final String channelName) {
		return new StringBuilder().append(projectID).append("#").
			append(channelName).toString();
	}
}

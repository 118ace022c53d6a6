/*
 * Holds the client's single shared connection state and drives login, logout and project switching
 * for the UI. connect builds the web service endpoint from the server address, logs in, wraps the
 * proxy in a ClientCache and replaces the channel manager, message controller and keep-alive
 * thread; disconnect logs out and clears that state. switchProject tells the server which project
 * is open, registers its message channels and installs a fresh MessageViewModel. Listeners are
 * called directly on the calling thread after each change, and every connection or project
 * notification first refreshes the workbench window title.
 */
package coined;

import coined.client.listener.ConnectionListener;
import coined.client.listener.ModelListener;
import coined.client.listener.OpenProjectListener;
import coined.client.model.MessageViewModel;
import coined.messaging.ChannelManager;
import coined.messaging.KeepWSAliveThread;
import coined.messaging.MessageController;
import coined.server.model.User;
import coined.server.transport.COINED;
import coined.server.transport.COINEDServiceLocator;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.xml.rpc.ServiceException;

import org.apache.activemq.ActiveMQConnection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * A singelton context class that holds all important connection parameters, such as 
 * server, port and information about the currently logged user. It also provides a
 * number of handy functions to connect to the server.
 */
public class ClientContext {
	
	/**
	 * Created lazily by getInstance; the static helpers below all go through it.
	 */
	private static ClientContext instance = null;
	
	/**
	 * Session ID returned by loginUser; empty until a login succeeds and again after reset.
	 */
	private String session = "";
	private String servername = "localhost";
	/**
	 * Empty means the endpoint URL gets no port part, so the default HTTP port is used.
	 */
	private String port = "";
	private String serviceURI = "/COINEDServer/services/COINED";
	private String mqPort = "61616";
	private String mqPassword = ActiveMQConnection.DEFAULT_PASSWORD;
	private String mqUser = ActiveMQConnection.DEFAULT_USER;
	
	public String getMqPassword() {
		return mqPassword;
	}


	public void setMqPassword(String mqPassword) {
		this.mqPassword = mqPassword;
	}


	public String getMqPort() {
		return mqPort;
	}


	public void setMqPort(String mqPort) {
		this.mqPort = mqPort;
	}


	public String getMqUser() {
		return mqUser;
	}


	public void setMqUser(String mqUser) {
		this.mqUser = mqUser;
	}


	private User loggedUser = null;
	private long loggedUserID = 0;
	/**
	 * -1 means no project is open; updateWindowTitle only shows a project name when this is above
	 * zero.
	 */
	private long projectID = -1;
	private long activeObjectID = 0;
	
	private boolean isConnected = false;
	private boolean ignoresEncapsulation = false;
	private int cutoff = 0;
	private MessageViewModel model = null;
	
	/**
	 * Listeners are kept and called in registration order; adding the same listener twice makes it
	 * be called twice, and remove drops only one entry.
	 */
	private List<ConnectionListener> connectionListener = new ArrayList<ConnectionListener>();
	private List<OpenProjectListener> openProjectListener = new ArrayList<OpenProjectListener>();
	private List<ModelListener> modelListener = new ArrayList<ModelListener>();
	
	private ClientCache server;
	private ChannelManager chanController;
	private KeepWSAliveThread keepAliveThread;
	private MessageController msgController;
	
	private ClientContext()
	{
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ClientContext getInstance()
	{
		if(instance == null)
			instance = new ClientContext();
		
		return instance;
	}

	/**
	 * @return Returns the port.
	 */
	public String getPort() {
		return port;
	}

	/**
	 * @param port
	 *            The port to set.
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * connects and sets the server
	 * @param nickname
	 * @param password
	 * @param serverAddress 
	 * @throws RemoteException 
	 */
	public void connect(String nickname, String password, String serverAddress) throws RemoteException
	{
		// Splits "host:port", so "myhost:8080" gives servername "myhost" and port "8080", while
		// "myhost" alone sets only the host and keeps whatever port was set before.
		String[] s = serverAddress.split(":");
		
	    // An empty address splits into a single empty string, so neither servername nor port
	    // changes and the previous values are used.
	    if(s.length != 0 && !(s[0] == null || s[0].equals("")))
	    	{ //TODO user should get a notice that there is something wrong with the given server
	    	servername = s[0];
		    
	    	// the port part is optional
	    	if(s.length > 1 && !(s[1] == null || s[1].equals("")))
	    		port = s[1];
	    	}
		
		
		System.out.println("server: "+servername+"port: "+port);
		
		// Scheme, host, an optional ":port" and serviceURI are concatenated; with an empty port no
		// colon is added.
		String endpoint = "http://" + servername + ((port.equals("")?"":":"+port)) + serviceURI;
		System.out.println("Endpoint"+endpoint);
		
		COINEDServiceLocator cvsl = new COINEDServiceLocator();
		cvsl.setCOINEDEndpointAddress(endpoint);
		
		COINED proxy = null;
		try {
			proxy = cvsl.getCOINED();
        } catch (ServiceException e) {
        	e.printStackTrace();
        	// A failed proxy creation is rethrown as RemoteException so callers handle one
        	// exception type; servername and port have already been overwritten at this point.
        	throw new RemoteException("Couldn't create the service proxy", e);
        }
							
		// If loginUser throws, nothing after this runs; if the user lookup below throws, session
		// is already replaced but the cache, controllers and isConnected keep their previous
		// values.
		session = proxy.loginUser(nickname, password);
		System.out.println("Login successful, Current sessionID is " + session);
		//now we need to store some informations about the logged in user (userID)
		loggedUser = proxy.getUserByNickname(session, nickname);
		
		loggedUserID = loggedUser.getID();
		
		// no project is open right after login
		projectID = -1;
		
		// UI code reaches the server through this cache, built from the logged-in proxy, session
		// and user.
		server = new ClientCache(proxy, session, loggedUser);
		
		// On a repeated login the previous channel manager is reset before
		// ChannelManager.current() is fetched again.
		if(chanController != null)
			chanController.reset();
		
		chanController = ChannelManager.current();

		// Listeners on the old controller are dropped so nothing stays attached to the controller
		// being replaced.
		if(msgController != null)
			msgController.clearAllListeners();
		
		msgController = new MessageController(server);
		isConnected = true;
		
		// start a thread that keeps the websession alive
		if(keepAliveThread != null)
			keepAliveThread.interrupt();
		// Any earlier keep-alive thread is interrupted above before this one is started, so each
		// connect leaves one current thread referenced here.
		keepAliveThread = new KeepWSAliveThread();
		
		keepAliveThread.start();
		
		// Notified only after isConnected is true and the cache exists, since the title update
		// reads both.
		connectionStatusChanged(isConnected);
	}
	
	/**
	 * perform the necessary changes and re-registration for the channels while switching projects
	 * @param newProjectID
	 */
	public void switchProject(long newProjectID)
	{
		// Kept so the JMS failure path can restore it and listeners learn which project was left.
		long prevProjID = projectID;
		
		// Reopening the current project does nothing and sends no notification.
		if(newProjectID == prevProjID)
			return;
		
		try {
			// Called first, so if the server call throws, projectID, channels and model are still
			// those of the previous project.
			server.doUserOpenedProject(newProjectID);
			
			// Set before channels and model are created; on a JMS failure below it is rolled back,
			// although the server has already been told of the new project.
			this.projectID = newProjectID;
			
			chanController.registerProjectSpecificChannels(newProjectID);
			
			// Replaces the model and notifies model listeners with the new ID before project
			// listeners hear of the switch.
			setModel(new MessageViewModel(newProjectID), newProjectID);
			
			projectSwitched(prevProjID, newProjectID);
		}
		catch(RemoteException e){
			System.out.println("Server error, couldn't register user to project");
			e.printStackTrace();
		}
		catch(JMSException e) {
			System.out.println("Couldn't register project specific channels");
			this.projectID = prevProjID;
			e.printStackTrace();
		}
	}

	/**
	 * is there a connection established
	 * @return
	 */
	public synchronized boolean isConnected(){
		return isConnected;
	}
	
	/**
	 * Clears all per-login state and expects msgController and chanController to be non-null, as
	 * they are after a successful connect; callers notify connection listeners afterwards, and the
	 * keep-alive thread is handled by disconnect.
	 */
	private void reset(){
		session = "";
		projectID = -1;
		model = null;
		setModel(null, projectID); // delete the model in the UI too, while the views can unhook from the msgController
		server = null;
		msgController.clearAllListeners();
		msgController = null;
		chanController.reset();
		loggedUser = null;
		loggedUserID = 0;
		isConnected = false;
	}
	
	/**
	 * Covers three cases: never logged in (no cache), already marked disconnected, or connected;
	 * the first two only re-send the current status to listeners.
	 */
	public void disconnect() throws RemoteException {
		if (server == null){
			isConnected = false;
			connectionStatusChanged(isConnected);
		}
		else if (isConnected == false)
			connectionStatusChanged(isConnected);
		else
		{
			// Stopped before the logout call, whether or not that call succeeds.
			keepAliveThread.interrupt();
			
			// The client is reset even when the logout call fails, and the failure is passed on.
			try {
				server.logoutUser();
			} finally {
				reset();
				connectionStatusChanged(isConnected);
			}
		}
	}
	
	/**
	 * the current session ID is returned
	 * @return
	 */
	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public ClientCache getServer() {
		return server;
	}

	public void setServer(ClientCache server) {
		this.server = server;
	}

	public long getLoggedUserID() {
		return loggedUserID;
	}

	public void setLoggedUserID(long loggedUserID) {
		this.loggedUserID = loggedUserID;
	}
	
	public void addConnectionListener(ConnectionListener listener){
		connectionListener.add(listener);
	}
	
	public void removeConnectionListener(ConnectionListener listener){
		connectionListener.remove(listener);
	}
	
	private void connectionStatusChanged(boolean status){
		updateWindowTitle();
		for(ConnectionListener listener : connectionListener){
			listener.isConnected(status);
		}
	}
	
	public void addProjectSwitchListener(OpenProjectListener listener){
		openProjectListener.add(listener);
	}
	
	public void removeProjectSwitchListener(OpenProjectListener listener){
		openProjectListener.remove(listener);
	}
	
	private void projectSwitched(long fromProject, long toProject){
		updateWindowTitle();
		for(OpenProjectListener listener : openProjectListener){
			listener.projectSwitched(fromProject, toProject);
		}
	}
	
	public void addModelListener(ModelListener listener) {
		modelListener.add(listener);
	}
	
	public void removeModelListener(ModelListener listener) {
		modelListener.remove(listener);
	}
	
	/**
	 * reset passes -1 here, switchProject passes the newly opened project's ID.
	 */
	private void modelReset(long projectID) {
		for(ModelListener listener : modelListener)
			listener.modelReset(projectID);
	}


	public String getServiceURI() {
		return serviceURI;
	}


	public void setServiceURI(String serviceURI) {
		this.serviceURI = serviceURI;
	}


	public MessageController getMsgController() {
		return msgController;
	}

	public long getProjectID() {
		return projectID;
	}
	
	public long getActiveObjectID() {
		return activeObjectID;
	}
	
	public void setActiveObjectID(long activeObjectID) {
		this.activeObjectID = activeObjectID;
	}
	
	public MessageViewModel _getModel() {
		return model;
	}
	
	/**
	 * Static shortcut for the current model; null before any project is opened and after reset.
	 */
	public static MessageViewModel getModel() {
		return getInstance()._getModel();
	}
	
	/**
	 * Always notifies model listeners, even when the same model is set again or model is null.
	 */
	public void setModel(MessageViewModel model, long projectID) {
		this.model = model;
		
		modelReset(projectID);
	}
	
	/**
	 * Static shortcut returning the current ClientCache typed as COINEDServer; null while not
	 * logged in.
	 */
	public static COINEDServer _getServer() {
		return getInstance().getServer();
	}
	
	/**
	 * Builds titles such as "COINED - Project P - (logged in as N)" with a project open, "COINED -
	 * (logged in as N)" without one, and "COINED - (not logged in)" otherwise.
	 */
	private void updateWindowTitle() {
		String connectedStr = "";
	    if (isConnected())
	    {
	    	try {
				// The nickname is fetched from the server on every title update; if that call
				// fails the user part is left out, but the project part below is still added.
				connectedStr = " - (logged in as "+getServer().getUserByID(getLoggedUserID()).getNickName()+")";
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	    	// Reads the name from the current model, so setModel must already hold the new
	    	// project's model, as switchProject ensures.
	    	if (getProjectID() > 0)
	    	{
	    		connectedStr = " - Project " + getModel().getCurProject().getName() + connectedStr;
	    	}
	    }
	    else
	    {
	    	connectedStr = " - (not logged in)";
	    }
	    // Copied into a final local so the anonymous Runnable below can capture it.
	    final String tmp = connectedStr;
	    IWorkbenchWindow workbenchWindow =
			PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    	Shell shell = null;
    	// With an active window the title is set directly; otherwise the update is posted to the
    	// SWT display thread, which looks up the active window again when it runs.
    	if (workbenchWindow != null) {
    		shell = workbenchWindow.getShell();
    		shell.setText("COINED"+tmp);
    	}
    	else
    		Display.getDefault().asyncExec( new Runnable()
        	{
        		public void run() 
        		{
        	    	Shell shell = null;
        			IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        	    	shell = workbenchWindow.getShell();
        	    	shell.setText("COINED"+tmp);
        		}
        	});  
	}


	/**
	 * Flips the flag and returns the new value, so two calls restore the original setting.
	 */
	public boolean toggleEncapsulation() {
		ignoresEncapsulation = !ignoresEncapsulation;
		return ignoresEncapsulation;
	}
	
	public boolean ignoresEncapsulation() {
		return ignoresEncapsulation;
	}
	
	public void setCutOff(int max) {
		cutoff = max;
	}
	
	public int getCutOff() {
		return cutoff;
	}
}

package coined;

import coined.server.model.CAssignment;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMessage;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;
import coined.server.model.CObject;
import coined.server.model.ChatMsg;
import coined.server.model.MsgParam;
import coined.server.model.Position;
import coined.server.model.Project;
import coined.server.model.ProjectStatus;
import coined.server.model.User;
import coined.server.transport.COINED;

import java.rmi.RemoteException;

/**
 * A thin wrapper over the remote COINED stub. Every call forwards its arguments with the session
 * string added first. RemoteException reaches the caller unchanged.
 */
public class COINEDServer {

	private COINED server = null;
	/**
	 * The session is set only in the constructor. It is sent with every call except loginUser.
	 */
	private String session = "";
	
	/**
	 * The context is captured once at construction. setActiveObject reads the project ID from it
	 * at call time.
	 */
	private ClientContext ctx = ClientContext.getInstance();
	
	public COINEDServer(COINED server, String session) {
		this.server = server;
		this.session = session;
	}
	
	/**
	 * Calls made directly on the raw stub must pass the session themselves.
	 */
	public COINED getServer() {
		return server;
	}
	
	protected String getSession() {
		return session;
	}
	
	/**
	 * User login
	 * @param nickname - user nickname
	 * @param password - user password
	 * @return
	 * @throws RemoteException
	 */
	public String loginUser(String nickname, String password) throws RemoteException {
		// This is the only call sent without a session. It returns whatever string the server
		// gives back.
		return server.loginUser(nickname, password);
	}
	
	/**
	 * User logout
	 * @throws RemoteException
	 */
	public void logoutUser() throws RemoteException {
		// The stored session is kept after logout, so later calls still send it.
		server.logoutUser(session);
	}
	
	/**
	 * 
	 * @param user
	 * @throws RemoteException
	 */
	public void createUser(User user) throws RemoteException {
		server.createUser(session, user);
	}
	
	/**
	 * Returns user defining his ID
	 * @param userID
	 * @return
	 * @throws RemoteException
	 */	
	public User getUserByID(long userID) throws RemoteException {
		return server.getUserByID(session, userID);
	}
	
	/**
	 * 
	 * @param projectID
	 * @return
	 * @throws RemoteException
	 */
	public User[] getProjectMembers(long projectID) throws RemoteException {
		return server.getProjectMembers(session, projectID);
	}
	
	public void updateUser(User user) throws RemoteException {
		server.updateUser(session, user);
	}
	
	public void keepAlive() throws RemoteException {
		server.keepAlive(session);
	}	
	
	/**
	 * 
	 * @param roleID
	 * @return
	 * @throws RemoteException
	 */
	public CClass getCClassByID(long roleID) throws RemoteException {
		return server.getCClassByID(session, roleID);
	}
	
	/**
	 * 
	 * @param roleID
	 * @return
	 * @throws RemoteException
	 */
	public CField[] getCFieldsByClass(long roleID) throws RemoteException {
		return server.getCFieldsByClass(session, roleID);
	}
	
	/**
	 * 
	 * @param projectID
	 * @return
	 * @throws RemoteException
	 */
	public CClass[] getCClasssByProject(long projectID) throws RemoteException {
		return server.getCClasssByProject(session, projectID);
	}
	
	/**
	 * 
	 * @param projectID
	 * @return
	 * @throws RemoteException
	 */
	public User[] getUserStatiByProject(long projectID) throws RemoteException {
		return server.getUserStatiByProject(session, projectID);
	}
	
	/**
	 * Returns logged user
	 * @return User
	 * @throws RemoteException
	 */
	public User getLoggedUser() throws RemoteException {
		// This makes one remote call, using the user ID held in ClientContext at call time.
		return getUserByID(ClientContext.getInstance().getLoggedUserID());
	}
	
	/**
	 * Returns object defining its ID
	 * @param objectID
	 * @return
	 * @throws RemoteException
	 */	
	public CObject getCObjectByID(long objectID) throws RemoteException {
		return server.getCObjectByID(session, objectID);
	}
	
	/**
	 * 
	 * @param fieldID
	 * @return
	 * @throws RemoteException
	 */
	public CField getCFieldByID(long fieldID) throws RemoteException {
		return server.getCFieldByID(session, fieldID);
	}
	
	/**
	 * 
	 * @param methodID
	 * @return
	 * @throws RemoteException
	 */
	public CMethod getCMethodByID(long methodID) throws RemoteException {
		return server.getCMethodByID(session, methodID);
	}
	
	/**
	 * 
	 * @param classID
	 * @return
	 * @throws RemoteException
	 */
	public CMethod[] getCMethodsByClass(long classID) throws RemoteException {
		return server.getCMethodsByClass(session, classID);
	}
	
	/**
	 * 
	 * @param paramID
	 * @return
	 * @throws RemoteException
	 */
	public CMethodParam getCMethodParamByID(long paramID) throws RemoteException {
		return server.getCMethodParamByID(session, paramID);
	}
	
	/**
	 * 
	 * @param methodID
	 * @return
	 * @throws RemoteException
	 */
	public CMethodParam[] getCMethodParamsByMethod(long methodID) throws RemoteException {
		// This forwards to getMethodParamsByMethod on the stub, so the names differ.
		return server.getMethodParamsByMethod(session, methodID);
	}
	
	/**
	 * Returns array of objects
	 * @param projectID
	 * @return
	 * @throws RemoteException
	 */
	public CObject[] getCObjectsByProject(long projectID) throws RemoteException {
		return server.getCObjectsByProject(session, projectID);
	}
	
	/**
	 * Returns array of field values of specified object
	 * @param orespID
	 * @return
	 * @throws RemoteException
	 */
	public CFieldValue[] getCFieldValues(long orespID) throws RemoteException {
		return server.getCFieldValues(session, orespID);
	}
	
	
	
	public CFieldValue getCFieldValueByID(long valID) {
		return null;
	}
	/**
	 * Creates class
	 * @param cclass
	 * @throws RemoteException
	 */
	public long createCClass(CClass cclass) throws RemoteException {
		return server.createCClass(session, cclass);
	}
	
	/**
	 * Creates COINED field
	 * @param field
	 * @throws RemoteException
	 */
	public long createCField(CField field) throws RemoteException {
		return server.createCField(session, field);
	}
	
	/**
	 * 
	 * @param id
	 * @throws RemoteException
	 */
	public void deleteCClass(long id) throws RemoteException {
		server.deleteCClass(session, id);
	}

	/**
	 * 
	 * @param id
	 * @throws RemoteException
	 */
	public void deleteCField(long id) throws RemoteException {
		server.deleteCField(session, id);
	}
	
	/**
	 * 
	 * @param role
	 * @throws RemoteException
	 */
	public void updateCClass(CClass role) throws RemoteException {
		server.updateCClass(session, role);
	}
	
	/**
	 * 
	 * @param field
	 * @throws RemoteException
	 */
	public void updateCField(CField field) throws RemoteException {
		server.updateCField(session, field);
	}
	
	/**
	 * 
	 * @param obj
	 * @throws RemoteException
	 */
	public void updateObject(CObject obj) throws RemoteException {
		server.updateCObject(session, obj);
	}
	
	/**
	 * 
	 * @param obj
	 * @throws RemoteException
	 */	
	public void createObject(CObject obj) throws RemoteException {
		server.createCObject(session, obj);
	}
	
	/**
	 * 
	 * @param objID
	 * @throws RemoteException
	 */
	public void deleteObject(long objID) throws RemoteException {
		server.deleteCObject(session, objID);
	}
	
	/**
	 * 
	 * @param objID
	 * @throws RemoteException
	 */
	public void setActiveObject(long objID) throws RemoteException {
		// The project comes from the client context, not from a parameter. It must be set before
		// this call.
		server.setActiveObject(session, ctx.getProjectID(), objID);
	}
	
	/**
	 * 
	 * @param projectID
	 * @return
	 * @throws RemoteException
	 */
	public long getActiveObject(long projectID) throws RemoteException {
		return server.getActiveObject(session, projectID);
	}
	
	/**
	 * 
	 * @param projectID
	 * @return
	 * @throws RemoteException
	 */
	public ProjectStatus getProjectStatus(long projectID) throws RemoteException {
		return server.getProjectStatus(session, projectID);
	}
	
	/**
	 * 
	 * @param projectID
	 * @return
	 * @throws RemoteException
	 */
	public CMessage[] getMessagesByProject(long projectID) throws RemoteException {
		return server.getMessagesByProject(session, projectID);
	}
	
	/**
	 * 
	 * @param msgID
	 * @return
	 * @throws RemoteException
	 */
	public CMessage getMessageByID(long msgID) throws RemoteException {
		return server.getMessageByID(session, msgID);
	}
	
	/**
	 * 
	 * @param msg
	 * @return
	 * @throws RemoteException
	 */
	public long createMessage(CMessage msg) throws RemoteException {
		return server.createMessage(session, msg);
	}
	
	/**
	 * 
	 * @param msgID
	 * @throws RemoteException
	 */
	public void deleteMessage(long msgID) throws RemoteException {
		server.deleteMessage(session, msgID);
	}
	
	/**
	 * 
	 * @param value
	 * @throws RemoteException
	 */
	public long createCFieldValue(CFieldValue value) throws RemoteException {
		// This forwards to createFieldValue on the stub and returns its long result.
		return server.createFieldValue(session, value);
	}
		
	/**
	 * 
	 * @param value
	 * @throws RemoteException
	 */
	public void updateCFieldValue(CFieldValue value) throws RemoteException {
		server.updateCFieldValue(session, value);
	}
	
	/**
	 * 
	 * @param respID
	 * @throws RemoteException
	 */
	public void deleteCFieldValue(long respID) throws RemoteException {
		server.deleteCFieldValue(session, respID);
	}
	
	/**
	 * 
	 * @param msg
	 * @return
	 * @throws RemoteException
	 */
	public long createMsgParam(MsgParam msg) throws RemoteException {
		return server.createMsgParam(session, msg);
	}
	
	/**
	 * 
	 * @param msgParam
	 * @throws RemoteException
	 */
	public void updateMsgParam(MsgParam msgParam) throws RemoteException {
		server.updateMsgParam(session, msgParam);
	}
	
	/**
	 * 
	 * @param id
	 * @throws RemoteException
	 */
	public void deleteMsgParam(long id) throws RemoteException {
		server.deleteMsgParam(session, id);
	}
	
	/**
	 * 
	 * @param msgID
	 * @return
	 * @throws RemoteException
	 */
	public MsgParam[] getParamsByID(long msgID) throws RemoteException {
		return server.getParamsByID(session, msgID);
	}
		
	/**
	 * 
	 * @param cMsg
	 * @throws RemoteException
	 */
	public void createChatMsg(ChatMsg cMsg) throws RemoteException {
		server.createChatMsg(session, cMsg);
	}
	
	/**
	 * 
	 * @param projectID
	 * @return
	 * @throws RemoteException
	 */
	public ChatMsg[] getChatByProject(long projectID) throws RemoteException {
		return server.getChatByProject(session, projectID);
	}
	
	/**
	 * 
	 * @param method
	 * @return
	 * @throws RemoteException
	 */
	public long createCMethod(CMethod method) throws RemoteException {
		return server.createCMethod(session, method);
	}
	
	/**
	 * 
	 * @param methodParam
	 * @throws RemoteException
	 */
	public long createCMethodParam(CMethodParam methodParam) throws RemoteException {
		return server.createCMethodParam(session, methodParam);
	}
	
	/**
	 * 
	 * @param methodParam
	 * @throws RemoteException
	 */
	public void updateCMethodParam(CMethodParam methodParam) throws RemoteException {
		server.updateCMethodParam(session, methodParam);
	}
	
	/**
	 * 
	 * @param method
	 * @throws RemoteException
	 */
	public void updateCMethod(CMethod method) throws RemoteException {
		server.updateCMethod(session, method);
	}
	
	/**
	 * 
	 * @param id
	 * @return
	 * @throws RemoteException
	 */
	public CAssignment getCAssignmentByID(long id) throws RemoteException {
		return server.getCAssignmentByID(session, id);
	}
	
	/**
	 * 
	 * @param projectID
	 * @return
	 * @throws RemoteException
	 */
	public CAssignment[] getCAssignmentByProject(long projectID) throws RemoteException {
		return server.getCAssignmentByProject(session, projectID);
	}
	
	/**
	 * 
	 * @param after
	 * @param before
	 * @return
	 * @throws RemoteException
	 */
	public CAssignment[] getCAssignmentByTime(long after, long before) throws RemoteException {
		// Both bounds are passed through unchanged. Their units and inclusiveness are decided by
		// the server.
		return server.getCAssignmentByTime(session, after, before);
	}

	/**
	 * 
	 * @param pos
	 * @throws RemoteException
	 */	
	public void updatePositions(Position[] pos) throws RemoteException {
		// The whole array is sent in a single remote call.
		server.updatePositions(session, pos);
	}
	
	/**
	 * 
	 * @return
	 * @throws RemoteException
	 */
	public Position[] getPositionByProject() throws RemoteException {
		// Only the session is sent; no project ID is passed.
		return server.getPositionsByProject(session);
	}
	
	public void doUserOpenedProject(long projectID) throws RemoteException {
		server.doUserOpenedProject(session, projectID);
	}
	
	public Project createProject(Project project) throws RemoteException {
		// Returns the Project sent back by the server, not the argument.
		return server.createProject(session, project);
	}
	
	public Project[] getProjects() throws RemoteException {
		return server.getProjects(session);
	}
	
	public Project getProjectByID(long projectID) throws RemoteException {
		return server.getProjectByID(session, projectID);
	}
	
	public MsgParam getMsgParamByID(long msgParamID) throws RemoteException {
		return server.getMsgParamByID(session, msgParamID);
	}
	
}

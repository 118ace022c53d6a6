/*
 * Caches server model data on the client, keyed by ID, so repeated reads skip the remote call.
 * Each read method takes the lock of its map, returns a present entry, and otherwise asks
 * getServer() with the session and stores whatever comes back, null included. Lookups that return
 * a whole list for a project, class, object, method or message also put each element into the
 * matching per-ID map. The setDirty methods and the remove helpers drop entries so the next read
 * goes back to the server. projectSwitched clears most maps when the open project changes.
 */
package coined;

import coined.client.listener.OpenProjectListener;
import coined.messaging.msg.ChatMessage;
import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.FieldValueMessage;
import coined.messaging.msg.MethodMessage;
import coined.messaging.msg.MethodParamMessage;
import coined.messaging.msg.MsgMessage;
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
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * Client side client cache. Acts as an client cache information that was load
 * from server. The purpose of this is to decrease the server request on data
 * that shouldn't be modified that often. For updating the Client cache we
 * use the concept of "dirty" objects. There are special events that will mark
 * all or single objects as "dirty", meaning the cache containing this object
 * should thrown it away. Therefore a specific request will ask the server
 * for this object. The cache itself implements the {@link COINED} interface,
 * like the server and basically mirrors all methods and extend it with further 
 * methods.
 * 
 */
public class ClientCache extends COINEDServer implements OpenProjectListener {
	/**
	 * Every map is wrapped by Collections.synchronizedMap, whose lock is the wrapper itself, so
	 * the synchronized(map) blocks below share that lock with single calls such as put or clear.
	 * The remote call on a miss runs inside that block, so other threads reading the same map wait
	 * for it.
	 */
	private Map<Long, User> userCache = Collections.synchronizedMap(new HashMap<Long, User>());
	private Map<Long, Project> projectCache = Collections.synchronizedMap(new HashMap<Long, Project>());
	private Map<Long, CClass> roleCache = Collections.synchronizedMap(new HashMap<Long, CClass>());
	private Map<Long, CObject> objectCache = Collections.synchronizedMap(new HashMap<Long, CObject>());
	private Map<Long, CMessage> msgCache = Collections.synchronizedMap(new HashMap<Long, CMessage>());
	/**
	 * Maps each project ID to its class array. On a miss the elements also go into roleCache, so a
	 * later getCClassByID for any of them is a hit.
	 */
	private Map<Long, CClass[]> rolesByProjects = Collections.synchronizedMap(new HashMap<Long, CClass[]>());
	private Map<Long, CMessage[]> messagesByProjects = Collections.synchronizedMap(new HashMap<Long, CMessage[]>());
	private Map<Long, CObject[]> objByProject = Collections.synchronizedMap(new HashMap<Long, CObject[]>());
	private Map<Long, CField[]> fieldsByClass = Collections.synchronizedMap(new HashMap<Long, CField[]>());
	private Map<Long, CField> fieldCache = Collections.synchronizedMap(new HashMap<Long, CField>());
	private Map<Long, CFieldValue> fieldValueCache = Collections.synchronizedMap(new HashMap<Long, CFieldValue>());
	private Map<Long, CFieldValue[]> fieldValuesByObject = Collections.synchronizedMap(new HashMap<Long, CFieldValue[]>());
	private Map<Long, MsgParam[]> msgParamsByMsgID = Collections.synchronizedMap(new HashMap<Long, MsgParam[]>());
	private Map<Long, MsgParam> paramCache = Collections.synchronizedMap(new HashMap<Long, MsgParam>());
	private Map<Long, CMethodParam[]> methodParamsByMethodID = Collections.synchronizedMap(new HashMap<Long, CMethodParam[]>());
	private Map<Long, CMethod[]> methodByClass = Collections.synchronizedMap(new HashMap<Long, CMethod[]>());
	private Map<Long, CMethod> methodCache = Collections.synchronizedMap(new HashMap<Long, CMethod>());
	private Map<Long, CAssignment> assignmentCache = Collections.synchronizedMap(new HashMap<Long, CAssignment>());
	private Map<Long, CAssignment[]> assignmentsByProject = Collections.synchronizedMap(new HashMap<Long, CAssignment[]>());

	/**
	 * Assigned in initialize, which the constructor calls before any read method can run.
	 */
	private Logger logger = null;

	/**
	 * Turns true after the first getProjects call that gets a non-null array from the server.
	 * After that, getProjects reads only projectCache.
	 */
	private boolean projectsLoaded = false;

	/**
	 * Keyed by chat message ID. getChatByProject and setDirtyChatMsg fill it, and projectSwitched
	 * empties it.
	 */
	private Map<Long, ChatMsg> chatMsgCache = Collections.synchronizedMap(new HashMap<Long, ChatMsg>());

	/**
	 * loggedUser is put into userCache at once, so getLoggedUser can be a hit without a remote
	 * call when its ID matches the ID held by ClientContext.
	 */
	public ClientCache(COINED server, String session, User loggedUser){
		super(server,session);
		initialize(loggedUser);
		
		// Registers this instance so it receives projectSwitched calls; finalize removes the
		// registration again.
		ClientContext.getInstance().addProjectSwitchListener(this);

	}

	@Override
	protected void finalize() throws Throwable {
		ClientContext.getInstance().removeProjectSwitchListener(this);
		super.finalize();
	}

	private void initialize(User loggedUser) {
		logger = Logger.getLogger(ClientCache.class);
		cacheLoggedUser(loggedUser);
	}

	/**
	 * loggedUser must not be null, or getID throws a NullPointerException in the constructor.
	 */
	private void cacheLoggedUser(User loggedUser) {
		userCache.put(loggedUser.getID(), loggedUser);	
	}

	@Override
	public User getLoggedUser() throws RemoteException {
		// Goes through getUserByID, so the cached entry is used when present.
		return getUserByID(ClientContext.getInstance().getLoggedUserID());
	}

	@Override
	public CClass getCClassByID(long roleID) throws RemoteException {
		synchronized(roleCache){
			// containsKey is true even for a key stored with a null value, so a null from the
			// server is returned from the cache on later calls until the entry is removed.
			if (roleCache.containsKey(roleID)) {
				logger.info(String.format("Cache 'getClassByID' hit CClass (ID=%d)", roleID));
				return roleCache.get(roleID);
			} else {
				CClass role = getServer().getCClassByID(getSession(), roleID);
				roleCache.put(roleID, role);
				logger.info(String.format("Cache 'getClassByID' miss (ID=%d)", roleID));
				return role;
			}			
		}
	}

	@Override
	public CMessage getMessageByID(long msgID) throws RemoteException {
		synchronized(msgCache){
			if (msgCache.containsKey(msgID)) {
				logger.info(String.format("Cache 'getMessageByID' hit (ID=%d)", msgID));
				return msgCache.get(msgID);
			} else {
				CMessage msg = getServer().getMessageByID(getSession(), msgID);
				msgCache.put(msgID, msg);			
				logger.info(String.format("Cache 'getMessageByID' miss (ID=%d)", msgID));
				return msg;
			}	
		}
	}

	@Override
	public CObject getCObjectByID(long objectID) throws RemoteException {
		
		synchronized(objectCache){
			if (objectCache.containsKey(objectID)) {
				logger.info(String.format("Cache 'getObjectByID' hit CObject (ID=%d)", objectID));
				return objectCache.get(objectID);
			} else {
				CObject object = getServer().getCObjectByID(getSession(), objectID);
				objectCache.put(objectID, object);
				logger.info(String.format("Cache 'getCoidObjectByID' miss (ID=%d)", objectID));
				return object;
			}
		}
	}

	@Override
	public CMethod getCMethodByID(long methodID) throws RemoteException {
		synchronized (methodCache) {
			if (methodCache.containsKey(methodID)) {
				logger.info(String.format("Cache 'getCMethodByID' hit (methodID=%d)", methodID));
				return methodCache.get(methodID);
			} else {
				CMethod object = getServer().getCMethodByID(getSession(), methodID);
				methodCache.put(methodID, object);
				logger.info(String.format("Cache 'getCMethodByID' miss (methodID=%d)", methodID));
				return object;
			}
		}
	}

	@Override
	public CField getCFieldByID(long fieldID) throws RemoteException {
		synchronized (fieldCache) {
			if (fieldCache.containsKey(fieldID)) {
				logger.info(String.format("Cache 'getCFieldByID' hit (methodID=%d)", fieldID));
				return fieldCache.get(fieldID);
			} else {
				CField field = getServer().getCFieldByID(getSession(), fieldID);
				fieldCache.put(fieldID, field);
				logger.info(String.format("Cache 'getCFieldByID' miss (methodID=%d)", fieldID));
				return field;
			}
		}
	}

	/**
	 * Field lists per class. A null from the server becomes an empty array, so the loop is safe
	 * and "no fields" is cached too. For example, if class 7 returns fields 11 and 12,
	 * fieldsByClass gets 7 mapped to both, and fieldCache gets 11 and 12.
	 */
	@Override
	public CField[] getCFieldsByClass(long roleID) throws RemoteException {
		synchronized(fieldsByClass) {
			if (fieldsByClass.containsKey(roleID)) {
				logger.info(String.format("Cache 'getFields' hit role (ID=%d)", roleID));
				return fieldsByClass.get(roleID);
			} else {
				CField[] resps = getServer().getCFieldsByClass(getSession(), roleID);
				if(resps == null) resps = new CField[0];
				fieldsByClass.put(roleID, resps);
				for(CField r : resps) {
					fieldCache.put(r.getID(), r);
				}
				logger.info(String.format("Cache 'getFields' miss (ID=%d)", roleID));
				return resps;
			}
		}
	}

	/**
	 * Same pattern as getCFieldsByClass. Every method of the class also lands in methodCache.
	 */
	@Override
	public CMethod[] getCMethodsByClass(long classID) throws RemoteException {
		synchronized(methodByClass){
			if (methodByClass.containsKey(classID)) {
				logger.info(String.format("Cache 'getMethodsByClass' hit (classID=%d)", classID));
				return methodByClass.get(classID);
			} else {
				CMethod[] methods = getServer().getCMethodsByClass(getSession(), classID);
				if(methods == null) methods = new CMethod[0];
				methodByClass.put(classID, methods);
				for(CMethod m : methods)
					methodCache.put(m.getID(), m);
				logger.info(String.format("Cache 'getMethodsByClass' miss (classID=%d)", classID));
				return methods;
			}
		}
	}

	/**
	 * fieldValueCache is filled only here, so a value becomes visible to getCFieldValueByID once
	 * the values of its owning object have been loaded.
	 */
	@Override
	public CFieldValue[] getCFieldValues(long objID) throws RemoteException {
		synchronized(fieldValuesByObject){
			if (fieldValuesByObject.containsKey(objID)) {
				logger.info(String.format("Cache 'getFieldValues' hit object (ID=%d)", objID));
				return fieldValuesByObject.get(objID);
			} else {
				CFieldValue[] oresps = getServer().getCFieldValues(getSession(), objID);
				if(oresps == null) oresps = new CFieldValue[0];
				fieldValuesByObject.put(objID, oresps);
				for (CFieldValue r : oresps) {
					fieldValueCache.put(r.getID(), r);
				}
				logger.info(String.format("Cache 'getFieldValues' miss (ID=%d)", objID));
				return oresps;
			}
		}
	}

	/**
	 * Never asks the server. It returns null for any value whose object has not been loaded
	 * through getCFieldValues, or whose entry was removed.
	 */
	@Override
	public CFieldValue getCFieldValueByID(long valID) {
		return fieldValueCache.get(valID);
	}

	/**
	 * The server method name is spelled getCClasssByProject, with three s, and this override keeps
	 * it. A null result is cached as an empty array.
	 */
	@Override
	public CClass[] getCClasssByProject(long projectID) throws RemoteException {
		synchronized(rolesByProjects){
			if ( rolesByProjects.containsKey(projectID) ) {
				logger.info(String.format("Cache 'getRolesByProjects' hit Projekt (ID=%d)",projectID));
				return rolesByProjects.get(projectID);
			} else {
				CClass[] roles = getServer().getCClasssByProject(getSession(), projectID);
				if(roles == null) roles = new CClass[0];
				rolesByProjects.put(projectID, roles);
				for(CClass r : roles)
					roleCache.put(r.getID(), r);				
				logger.info(String.format("Cache 'getRolesByProject' miss (ID=%d)",projectID));
				return roles;
			}			
		}
	}

	@Override
	public CObject[] getCObjectsByProject(long projectID) throws RemoteException {
		synchronized(objByProject){
			if ( objByProject.containsKey(projectID) ) {
				logger.info(String.format("Cache 'getObjectsByProject' hit Project (ID=%d)",projectID));
				return objByProject.get(projectID);
			} else {
				// Unlike the field and method lists, a null from the server is stored and returned
				// as null. Only the loop is guarded against it.
				CObject[] objects = getServer().getCObjectsByProject(getSession(), projectID);
				objByProject.put(projectID, objects);
				if (objects != null)
					for(CObject r : objects)
						objectCache.put(r.getID(), r);				
				logger.info(String.format("Cache 'getCoidObjectsByProject' miss (ID=%d)",projectID));
				return objects;
			}
		}
	}

	@Override
	public CMessage[] getMessagesByProject(long projectID)
			throws RemoteException {
		synchronized(messagesByProjects){
			if ( messagesByProjects.containsKey(projectID) ) {
				logger.info(String.format("Cache 'getMessagesByProject' hit Project (ID=%d)",projectID));
				return messagesByProjects.get(projectID);
			} else {
				// A null result is stored as null and returned. The null check only guards the
				// loop that fills msgCache.
				CMessage[] msgs = getServer().getMessagesByProject(getSession(), projectID);
				messagesByProjects.put(projectID, msgs);
				if (msgs != null)
					for(CMessage m : msgs){
						msgCache.put(m.getID(), m);
					}
				logger.info(String.format("Cache 'getMessagesByProject' miss(ID=%d)",projectID));
				return msgs;
			}
		}
	}

	/**
	 * Fetched through the server's getMethodParamsByMethod. The parameters are cached only as the
	 * whole array for the method, with no per-ID map. A null result is cached as null.
	 */
	@Override
	public CMethodParam[] getCMethodParamsByMethod(long methodID) throws RemoteException {
		synchronized(methodParamsByMethodID){
			if (methodParamsByMethodID.containsKey(methodID)) {
				logger.info(String.format("Cache 'getMethodParamByMethodID' hit Method (ID=%d)",methodID));
				return methodParamsByMethodID.get(methodID);
			} else {
				CMethodParam[] msgs = getServer().getMethodParamsByMethod(getSession(), methodID);
				methodParamsByMethodID.put(methodID, msgs);
				logger.info(String.format("Cache 'getMethodParamByMethodID' miss Method (ID=%d)",methodID));
				return msgs;
			}
		}
	}

	/**
	 * The key is a message ID. The parameters are kept only as an array, and paramCache, which
	 * holds single parameters by their own ID, is not filled here.
	 */
	@Override
	public MsgParam[] getParamsByID(long msgID) throws RemoteException {
		synchronized(msgParamsByMsgID){
			if (msgParamsByMsgID.containsKey(msgID)) {
				logger.info(String.format("Cache 'getParamsByMsgID' hit msg (ID=%d)", msgID));
				return msgParamsByMsgID.get(msgID);
			} else {
				MsgParam[] params = getServer().getParamsByID(getSession(), msgID);
				if(params == null) params = new MsgParam[0];
				msgParamsByMsgID.put(msgID, params);
				logger.info(String.format("Cache 'getParamsByMsgID' miss msg (ID=%d)", msgID));
				return params;
			}
		}
	}


	/**
	 * No lookup happens here: every call asks the server and adds the result to chatMsgCache. A
	 * NullPointerException from the call yields an empty array, while a null result is returned
	 * unchanged.
	 */
	@Override
	public ChatMsg[] getChatByProject(long projectID) throws RemoteException {
				ChatMsg[] msgs;
				try{
					msgs = getServer().getChatByProject(getSession(), projectID);
				}catch(NullPointerException np){
					msgs = new ChatMsg[0];
				}
				if (msgs != null)
					for(ChatMsg m : msgs){
						chatMsgCache.put(m.getID(), m);
					}
				logger.info(String.format("Cache 'getChatByProject' miss(ID=%d)",projectID));
				return msgs;
	}


	@Override
	public User getUserByID(long userID) throws RemoteException {
			synchronized(userCache){
				if (userCache.containsKey(userID)) {
					logger.info(String.format("Cache 'getUserByID' hit User (ID=%d)", userID));
					return userCache.get(userID);
				} else {
					User user = getServer().getUserByID(getSession(), userID);
					userCache.put(userID, user);
					logger.info(String.format("Cache 'getUserByID' miss (ID=%d)", userID));
					return user;
				}			
		}
	}
	
	@Override
	public CAssignment getCAssignmentByID(long assignmentID)
			throws RemoteException {
		synchronized(assignmentCache){
			if (assignmentCache.containsKey(assignmentID)) {
				logger.info(String.format("Cache 'getCAssignmentByID' hit CAssignment (ID=%d)", assignmentID));
				return assignmentCache.get(assignmentID);
			} else {
				CAssignment cassignment = getServer().getCAssignmentByID(getSession(), assignmentID);
				assignmentCache.put(assignmentID, cassignment);
				logger.info(String.format("Cache 'getCAssignmentByID' miss (ID=%d)", assignmentID));
				return cassignment;
			}	
		}
	}

	/**
	 * Assignment lists per project. Each element is also stored in assignmentCache for
	 * getCAssignmentByID.
	 */
	@Override
	public CAssignment[] getCAssignmentByProject(long projectID)
			throws RemoteException {
		synchronized(assignmentsByProject){
			if ( assignmentsByProject.containsKey(projectID) ) {
				logger.info(String.format("Cache 'getCAssignmentsByProject' hit Project (ID=%d)",projectID));
				return assignmentsByProject.get(projectID);
			} else {
				CAssignment[] assignments = getServer().getCAssignmentByProject(getSession(), projectID);
				assignmentsByProject.put(projectID, assignments);
				if (assignments != null)
					for(CAssignment m : assignments){
						assignmentCache.put(m.getID(), m);
					}
				logger.info(String.format("Cache 'getCAssignmentsByProject' miss(ID=%d)",projectID));
				return assignments;
			}
		}
	}
	
	/**
	 * Uses the project currently held by ClientContext, then takes the cached path of the
	 * overload.
	 */
	public CAssignment[] getCAssignmentByProject() throws RemoteException{
		long projectID = ClientContext.getInstance().getProjectID();
		return getCAssignmentByProject(projectID);
	}

	/**
	 * Results are not kept as a list for the time range, so each call goes through super. Only the
	 * single assignments are added to assignmentCache, one put at a time.
	 */
	@Override
	public CAssignment[] getCAssignmentByTime( long after, long before ) throws RemoteException
	{
		CAssignment[] assignments = super.getCAssignmentByTime( after, before );

		if ( assignments != null )
			for( CAssignment m : assignments )
				assignmentCache.put( m.getID(), m );

		return assignments;
	}

	@Override
	public Project[] getProjects() throws RemoteException {
		synchronized(projectCache){
			Project[] projects = null;
			// The server is asked until the full list has been loaded once. After that the list is
			// built from the cached projects.
			if (!projectsLoaded) {
				// If the server returns null, projectsLoaded stays false and the next call asks
				// again.
				projects = super.getProjects();
				projectsLoaded = projects != null;
				if ( (projects != null) && (projects.length > 0) ){
					for ( Project p : projects ) {
						projectCache.put(p.getID(), p);
					}
				}
			} else projects = projectCache.values().toArray(
					new Project[projectCache.size()]);

			return projects;
		}
	}

	@Override
	public Project getProjectByID(long projectID) throws RemoteException {
		synchronized(projectCache){
			if (projectCache.containsKey(projectID)) {
				logger.info(String.format("Cache 'getProjectByID' hit Project (ID=%d)", projectID));
				return projectCache.get(projectID);
			} else {
				// Uses super instead of getServer() directly. A null result is cached under the
				// ID, like the other per-ID lookups.
				Project project = super.getProjectByID(projectID);
				projectCache.put(projectID, project);
				logger.info(String.format("Cache 'getProjectByID' miss (ID=%d)", projectID));
				return project;
			}		
		}
	}

	/**
	 * Filled only through this method. setDirtyMsgParam and projectSwitched clear it completely.
	 */
	@Override
	public MsgParam getMsgParamByID(long msgParamID) throws RemoteException {
		synchronized(paramCache){
			if ( paramCache.containsKey( msgParamID ) ) {
				logger.info( String.format( "Cache 'getMsgParamByID' hit Param (ID=%d)", msgParamID ) );
				return paramCache.get( msgParamID );
			} else {
				MsgParam param = super.getMsgParamByID( msgParamID );
				paramCache.put( msgParamID, param );
				logger.info( String.format( "Cache 'getMsgParamByID' miss (ID=%d)", msgParamID ) );
				return param;
			}
		}
	}

	
	/**
	 * Removal helpers log to standard output rather than through logger.
	 */
	private void removeUserFromCache(long userID){
		synchronized(userCache){
			if(userCache.containsKey(userID)){
				System.out.println(String.format(
						"Remove User from Cache (ID=%d)" ,userID));
				userCache.remove(userID);
			}
		}
	}
	
	/**
	 * No project ID is known here, so every per-project class list is dropped and rebuilt on
	 * demand. The clear runs before, and outside, the roleCache lock.
	 */
	private void removeRoleFromCache(long roleID) {
		// clear complete role by project cache
		rolesByProjects.clear();
		synchronized(roleCache){
			if(roleCache.containsKey(roleID)){
				System.out.println(String.format(
						"Remove CClass from Cache (ID=%d)" ,roleID));
				roleCache.remove(roleID);
			}
		}
	}
	
	/**
	 * Both per-project message lists and per-project assignment lists are cleared for all
	 * projects, because the message's project is not known here. Only the single message leaves
	 * msgCache.
	 */
	private void removeMessageFromCache(long msgID) {
		messagesByProjects.clear();
		assignmentsByProject.clear();  // remove complete assignment by project cache
		synchronized(msgCache){
			if(msgCache.containsKey(msgID)){
				System.out.println(String.format(
						"Remove Message from Cache (ID=%d)" ,msgID));
				msgCache.remove(msgID);
			}
		}
	}

	private void removeParamsFromCache(long msgID){
		synchronized(msgParamsByMsgID){
			if ( msgParamsByMsgID.containsKey(msgID)){
				System.out.println(String.format(
						"Remove MsgParams from Cache msg(ID=%d)" ,msgID));
				msgParamsByMsgID.remove(msgID);
			}
		}
	}

	/**
	 * Clears every per-project object list, because the object's project is not passed in.
	 */
	private void removeObjectFromCache(long objectID) {
		objByProject.clear();
		synchronized(objectCache){
			if(objectCache.containsKey(objectID)){
				System.out.println(String.format(
						"Remove Object from Cache (ID=%d)",objectID));
				objectCache.remove(objectID);
			}
		}
	}

	/**
	 * Public, and projectsLoaded is not reset. After removing project 4, getProjects returns the
	 * cached list without 4 until getProjectByID(4) puts it back.
	 */
	public void removeProjectFromCache(long projectID){
		synchronized(projectCache){
			if(projectCache.containsKey(projectID)){
				System.out.println(String.format(
						"Remove Project from Cache (ID=%d)" ,projectID));
				projectCache.remove(projectID);
			}
		}
	}

	/**
	 * Clears the field lists of all classes, because the owning class ID is not passed in.
	 */
	private void removeCFieldFromCache(long fieldID) {
		fieldsByClass.clear();
		synchronized(fieldCache){
			if(fieldCache.containsKey(fieldID)){
				System.out.println(String.format(
						"Remove CField from Cache (ID=%d)" ,fieldID));
				fieldCache.remove(fieldID);
			}
		}
	}

	/**
	 * Only the value array of the owning object objID is dropped. Other objects keep their cached
	 * values.
	 */
	private void removeCFieldValueFromCache(long valID, long objID) {
		fieldValuesByObject.remove(objID);
		synchronized(fieldValueCache){
			if(fieldValueCache.containsKey(valID)){
				System.out.println(String.format(
						"Remove CFieldValue from Cache (ID=%d)" ,valID));
				fieldValueCache.remove(valID);
			}
		}
	}
	
	private void removeMethodParamsFromCache(long methodID) {
		synchronized(methodParamsByMethodID){
			if(methodParamsByMethodID.containsKey(methodID)){
				System.out.println(String.format(
						"Remove MethodParams from Cache (MethodID=%d)" ,methodID));
				methodParamsByMethodID.remove(methodID);
			}
		}
	}
	
	private void removeMethodFromCache(long methodID) {
		synchronized(methodCache){
			if(methodCache.containsKey(methodID)){
				System.out.println(String.format(
						"Remove Method from Cache (MethodID=%d)" ,methodID));
				methodCache.remove(methodID);
			}
		}
	}
	
	/**
	 * Drops the method array of one class. The methods inside it stay in methodCache unless
	 * removed on their own.
	 */
	private void removeClassMethodsFromCache(long classID) {
		synchronized(methodByClass){
			if(methodByClass.containsKey(classID)){
				System.out.println(String.format(
						"Remove Class Methods from Cache (classID=%d)" ,classID));
				methodByClass.remove(classID);
			}
		}
	}
	
	public void setDirtyUser(CoidMessage msg) {
		// The user ID is read from getUserID, not getID as in the other setDirty methods.
		long userID = msg.getUserID();
		removeUserFromCache(userID);
	}

	/**
	 * Removes the project, then reads it again through getProjectByID so the cache holds a fresh
	 * copy. If the remote call fails, the trace is printed and the project stays absent, so the
	 * next getProjectByID retries.
	 */
	public void updateProject(long projectID){
		removeProjectFromCache(projectID);
		try {
			getProjectByID(projectID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void setDirtyRole(CoidMessage msg) {
		long roleID = msg.getID();
		removeRoleFromCache(roleID);
	}

	public void setDirtyField(CoidMessage msg) {
		long responsibilityID = msg.getID();
		removeCFieldFromCache(responsibilityID);
	}
	
	public void setDirtyObject(CoidMessage msg) {
		long objectID = msg.getID();
		removeObjectFromCache(objectID);
	}

	/**
	 * Both the method entry and its parent class's method list go. Otherwise getCMethodsByClass
	 * would still return the old array, and refill methodCache with its old elements.
	 */
	public void setDirtyMethod(MethodMessage msg) {
		long methodID = msg.getID();
		long classID = msg.getParentClassID();
		removeMethodFromCache(methodID);
		removeClassMethodsFromCache(classID);
	}
	
	public void setDirtyMessage(CoidMessage msg) {
		long msgID = msg.getID();
		// Removes the message itself, every per-project message and assignment list, and the
		// message's parameter array.
		removeMessageFromCache(msgID);
		removeParamsFromCache(msgID);
	}

	/**
	 * getParentID is taken as the message ID. Its cached CMessage loses its params, its parameter
	 * array is removed, and all of paramCache is cleared, because the IDs of that message's single
	 * parameters are not tracked.
	 */
	public void setDirtyMsgParam(MsgMessage msg){
		long msgID = msg.getParentID();
		resetMsgParams(msgID);
		removeParamsFromCache(msgID);
		paramCache.clear();
	}

	/**
	 * Changes the cached CMessage in place, so every holder of that same object sees its params
	 * set to null.
	 */
	private void resetMsgParams(long msgID){
		synchronized(msgCache){
			if (msgCache.containsKey(msgID)){
				CMessage msg = msgCache.get(msgID);
				if (msg != null)
					msg.setParams(null);
			}
		}
	}

	public void setDirtyFieldValue(CoidMessage msg) {
		// The cast throws ClassCastException for any CoidMessage that is not a FieldValueMessage.
		// getParentID is taken as the owning object ID.
		FieldValueMessage valMsg = (FieldValueMessage)msg;
		removeCFieldValueFromCache(valMsg.getID(),valMsg.getParentID());
	}
	
	/**
	 * Unlike the other setDirty methods, this one adds data: it builds a ChatMsg from the event's
	 * ID, text, user and time and stores it.
	 */
	public void setDirtyChatMsg(ChatMessage msg) {
		ChatMsg cMsg = new ChatMsg();
		cMsg.setID(msg.getID());
		cMsg.setText(msg.getText());
		cMsg.setUserID(msg.getUserID());
		cMsg.setCreationTime(msg.getCreationTime());
		addChatMsgToCache(cMsg);
	}

	private void addChatMsgToCache(ChatMsg msg) {
		synchronized(chatMsgCache){
			chatMsgCache.put(msg.getID(), msg);
		}
	}

	/**
	 * Only the parameter array keyed by the parent method ID is removed.
	 */
	public void setDirtyMethodParam(MethodParamMessage msg) {
		long methodID = msg.getParentMethodID();
		removeMethodParamsFromCache(methodID);
		
	}
	

	public static ClientCache getInstance(){
		// Returns the server held by ClientContext, which is typed as ClientCache there.
		return ClientContext.getInstance().getServer();
	}

	/**
	 * Removes only this project's four list entries. The field, method, value and parameter lists
	 * are keyed by other IDs and are not touched here.
	 */
	private void clearProjectSpecificItems(long projectID) {
		assignmentsByProject.remove(projectID);
		messagesByProjects.remove(projectID);
		objByProject.remove(projectID);
		rolesByProjects.remove(projectID);
	}

	/**
	 * Empties every per-ID map except userCache and projectCache, and also the field, method,
	 * value and parameter lists. Per-project lists survive for every project except toProject. For
	 * example, switching from 3 to 5 drops project 5's lists but keeps project 3's. A later
	 * getCObjectsByProject(3) then hits and returns the array without refilling the emptied
	 * objectCache.
	 */
	public void projectSwitched(long fromProject, long toProject) {
		assignmentCache.clear();
		chatMsgCache.clear();
		fieldCache.clear();
		fieldsByClass.clear();
		fieldValueCache.clear();
		fieldValuesByObject.clear();
		methodByClass.clear();
		methodCache.clear();
		methodParamsByMethodID.clear();
		msgCache.clear();
		msgParamsByMsgID.clear();
		paramCache.clear();
		objectCache.clear();
		roleCache.clear();
		
		// A toProject of zero or less clears no per-project lists.
		if(toProject>0)
			clearProjectSpecificItems(toProject);
		
	}


}

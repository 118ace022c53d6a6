/*
 * Declares the remote operations of the COINED service as a java.rmi.Remote interface, so any call
 * can fail with RemoteException. The calls cover login and session upkeep, users, projects, the
 * classes, fields, methods and parameters of a project's model, objects and their field values,
 * messages and their parameters, chat, assignments and positions. Every operation except loginUser
 * takes a String SID as its first argument; loginUser instead takes a nickname and a password and
 * returns a String. COINEDProxy implements this interface by forwarding each call to a stub, and
 * COINEDService hands out such stubs.
 */
package coined.server.transport;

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
import coined.server.model.UserStatus;

/**
 * Service definition of interface coined.server.transport.COINED
 */

public interface COINED extends java.rmi.Remote {
    /**
     * Array results are whatever the implementation returns; the interface fixes no order and does
     * not say whether an empty result comes back as an empty array or as null.
     */
    public Project[] getProjects(java.lang.String SID) throws java.rmi.RemoteException;
    /**
     * Create calls differ in what they return: createProject returns a Project, createUser and
     * createChatMsg return nothing, and the other create calls return a long.
     */
    public Project createProject(java.lang.String SID, Project project) throws java.rmi.RemoteException;
    public void updatePositions(java.lang.String SID, Position[] positions) throws java.rmi.RemoteException;
    public long createMessage(java.lang.String SID, CMessage msg) throws java.rmi.RemoteException;
    public java.lang.String loginUser(java.lang.String nick, java.lang.String pwd) throws java.rmi.RemoteException;
    /**
     * logoutUser and keepAlive return void, so a caller learns of a failed call only through an
     * exception.
     */
    public void logoutUser(java.lang.String SID) throws java.rmi.RemoteException;
    public void keepAlive(java.lang.String SID) throws java.rmi.RemoteException;
    public void createUser(java.lang.String SID, User user) throws java.rmi.RemoteException;
    public void updateUser(java.lang.String SID, User user) throws java.rmi.RemoteException;
    public User getUserByID(java.lang.String SID, long ID) throws java.rmi.RemoteException;
    public User getUserByNickname(java.lang.String SID, java.lang.String nick) throws java.rmi.RemoteException;
    public Project getProjectByID(java.lang.String SID, long ID) throws java.rmi.RemoteException;
    public User[] getProjectMembers(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    public void doUserOpenedProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    public UserStatus[] getUserStatiByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    /**
     * The name is spelled with three s; every implementation and caller, COINEDProxy included,
     * must use it exactly as declared.
     */
    public CClass[] getCClasssByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    /**
     * The parameter is named roleID but selects a CClass; updateCClass and deleteCClass below use
     * the same role naming.
     */
    public CClass getCClassByID(java.lang.String SID, long roleID) throws java.rmi.RemoteException;
    public CMethod getCMethodByID(java.lang.String SID, long methodID) throws java.rmi.RemoteException;
    public CMethodParam getCMethodParamByID(java.lang.String SID, long paramID) throws java.rmi.RemoteException;
    public CField getCFieldByID(java.lang.String SID, long fieldID) throws java.rmi.RemoteException;
    public CMethod[] getCMethodsByClass(java.lang.String SID, long classID) throws java.rmi.RemoteException;
    public CMethodParam[] getMethodParamsByMethod(java.lang.String SID, long methodID) throws java.rmi.RemoteException;
    public long createCClass(java.lang.String SID, CClass cClass) throws java.rmi.RemoteException;
    public void updateCClass(java.lang.String SID, CClass role) throws java.rmi.RemoteException;
    public void deleteCClass(java.lang.String SID, long roleID) throws java.rmi.RemoteException;
    public long createCObject(java.lang.String SID, CObject obj) throws java.rmi.RemoteException;
    public void updateCObject(java.lang.String SID, CObject obj) throws java.rmi.RemoteException;
    public void deleteCObject(java.lang.String SID, long objID) throws java.rmi.RemoteException;
    public long createCField(java.lang.String SID, CField field) throws java.rmi.RemoteException;
    public long createCMethod(java.lang.String SID, CMethod method) throws java.rmi.RemoteException;
    public long createCMethodParam(java.lang.String SID, CMethodParam param) throws java.rmi.RemoteException;
    public void updateCField(java.lang.String SID, CField resp) throws java.rmi.RemoteException;
    public void updateCMethod(java.lang.String SID, CMethod method) throws java.rmi.RemoteException;
    public void updateCMethodParam(java.lang.String SID, CMethodParam param) throws java.rmi.RemoteException;
    public void deleteCField(java.lang.String SID, long respID) throws java.rmi.RemoteException;
    /**
     * Unlike its update and delete counterparts, this name has no C prefix; callers must use it as
     * declared.
     */
    public long createFieldValue(java.lang.String SID, CFieldValue resp) throws java.rmi.RemoteException;
    public void updateCFieldValue(java.lang.String SID, CFieldValue resp) throws java.rmi.RemoteException;
    public void deleteCFieldValue(java.lang.String SID, long respID) throws java.rmi.RemoteException;
    public CField[] getCFieldsByClass(java.lang.String SID, long classID) throws java.rmi.RemoteException;
    public CObject[] getCObjectsByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    public CObject getCObjectByID(java.lang.String SID, long objectID) throws java.rmi.RemoteException;
    public CFieldValue[] getCFieldValues(java.lang.String SID, long objID) throws java.rmi.RemoteException;
    /**
     * setActiveObject takes a projectID and an object id, and getActiveObject takes the same
     * projectID and returns a long; the interface does not say what that long holds when nothing
     * was set.
     */
    public void setActiveObject(java.lang.String SID, long projectID, long objID) throws java.rmi.RemoteException;
    public long getActiveObject(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    public ProjectStatus getProjectStatus(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    public CMessage[] getMessagesByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    public void deleteMessage(java.lang.String SID, long id) throws java.rmi.RemoteException;
    public CMessage getMessageByID(java.lang.String SID, long msgID) throws java.rmi.RemoteException;
    public long createMsgParam(java.lang.String SID, MsgParam msg) throws java.rmi.RemoteException;
    public void updateMsgParam(java.lang.String SID, MsgParam msg) throws java.rmi.RemoteException;
    public void deleteMsgParam(java.lang.String SID, long id) throws java.rmi.RemoteException;
    /**
     * Takes a message id and returns that message's parameters as an array, while getMsgParamByID
     * at the end returns one MsgParam by its own id.
     */
    public MsgParam[] getParamsByID(java.lang.String SID, long msgID) throws java.rmi.RemoteException;
    public ChatMsg[] getChatByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    public void createChatMsg(java.lang.String SID, ChatMsg cMsg) throws java.rmi.RemoteException;
    public CAssignment getCAssignmentByID(java.lang.String SID, long id) throws java.rmi.RemoteException;
    public CAssignment[] getCAssignmentByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException;
    /**
     * Takes two long bounds named after and before, in that order; the interface does not fix
     * their unit or whether they are inclusive.
     */
    public CAssignment[] getCAssignmentByTime(java.lang.String SID, long after, long before) throws java.rmi.RemoteException;
    /**
     * The only argument is the SID; no project id is passed.
     */
    public Position[] getPositionsByProject(java.lang.String SID) throws java.rmi.RemoteException;
    public MsgParam getMsgParamByID(java.lang.String SID, long msgParamID) throws java.rmi.RemoteException;
}

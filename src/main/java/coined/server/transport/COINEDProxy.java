/*
 * Implements COINED on the client side by forwarding every call to a stub fetched from a new
 * COINEDServiceLocator, and lets the caller read or change the address that stub sends to. The
 * constructor fetches the stub at once; each forwarding method, and getCOINED, fetches it again
 * only while the cOINED field is still null. The _endpoint field and the stub's
 * javax.xml.rpc.service.endpoint.address property are kept in step: an address given to
 * setEndpoint is pushed to the current stub, or to the next stub fetched if there is none yet.
 * Results and RemoteExceptions from the stub reach the caller unchanged.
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

public class COINEDProxy implements COINED {
  /**
   * Null until the first lookup succeeds, then the stub's own address unless setEndpoint supplied
   * one first; getEndpoint returns it as is.
   */
  private String _endpoint = null;
  /**
   * The stub every call is forwarded to; null until a lookup succeeds, which is why each method
   * checks it before use.
   */
  private COINED cOINED = null;
  
  /**
   * Runs the lookup right away while _endpoint is still null, so a successful lookup copies the
   * stub's default address into _endpoint.
   */
  public COINEDProxy() {
    _initCOINEDProxy();
  }
  
  /**
   * Fetches a stub and reconciles its address with _endpoint; callers reach it from the
   * constructor and from any method that finds cOINED null.
   */
  private void _initCOINEDProxy() {
    // A ServiceException from the lookup is caught and dropped, so cOINED keeps its old value and
    // no error reaches the caller from here.
    try {
      // A new locator is made on every attempt, and the result is cast to javax.xml.rpc.Stub
      // below, so it must implement that type as well as COINED or a ClassCastException follows.
      cOINED = (new COINEDServiceLocator()).getCOINED();
      if (cOINED != null) {
        // _endpoint can be non-null here only when setEndpoint ran before a successful lookup:
        // setEndpoint("a") while cOINED is null, then getProjects calls this method and the new
        // stub is pointed at "a". Otherwise the stub's default address is copied back so
        // getEndpoint reports it.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)cOINED)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)cOINED)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  /**
   * Returns null only while no lookup has succeeded and setEndpoint has not been called.
   */
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * The address is stored even when there is no stub yet, and the next successful _initCOINEDProxy
   * applies it; with a stub present, the property is set right away and governs the stub's later
   * calls.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (cOINED != null)
      ((javax.xml.rpc.Stub)cOINED)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Retries the lookup if an earlier one failed, but can still return null when this attempt fails
   * too, since the exception is dropped.
   */
  public COINED getCOINED() {
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED;
  }
  
  /**
   * Each forwarding method has this shape: retry the lookup while cOINED is null, then call the
   * same method on the stub with the same arguments. If the retry fails, cOINED stays null and the
   * call line throws NullPointerException instead of RemoteException.
   */
  public Project[] getProjects(java.lang.String SID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getProjects(SID);
  }
  
  /**
   * Passes back the Project the stub returns, not an id as most create calls here do.
   */
  public Project createProject(java.lang.String SID, Project project) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.createProject(SID, project);
  }
  
  public void updatePositions(java.lang.String SID, Position[] positions) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.updatePositions(SID, positions);
  }
  
  public long createMessage(java.lang.String SID, CMessage msg) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.createMessage(SID, msg);
  }
  
  /**
   * Forwards nick and pwd with no SID, the one call shaped this way; the returned String comes
   * straight from the stub.
   */
  public java.lang.String loginUser(java.lang.String nick, java.lang.String pwd) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.loginUser(nick, pwd);
  }
  
  public void logoutUser(java.lang.String SID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.logoutUser(SID);
  }
  
  /**
   * Returns nothing; a failed call surfaces only as the stub's RemoteException or the
   * NullPointerException described above.
   */
  public void keepAlive(java.lang.String SID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.keepAlive(SID);
  }
  
  public void createUser(java.lang.String SID, User user) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.createUser(SID, user);
  }
  
  public void updateUser(java.lang.String SID, User user) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.updateUser(SID, user);
  }
  
  public User getUserByID(java.lang.String SID, long ID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getUserByID(SID, ID);
  }
  
  public User getUserByNickname(java.lang.String SID, java.lang.String nick) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getUserByNickname(SID, nick);
  }
  
  public Project getProjectByID(java.lang.String SID, long ID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getProjectByID(SID, ID);
  }
  
  public User[] getProjectMembers(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getProjectMembers(SID, projectID);
  }
  
  public void doUserOpenedProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.doUserOpenedProject(SID, projectID);
  }
  
  public UserStatus[] getUserStatiByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getUserStatiByProject(SID, projectID);
  }
  
  /**
   * Keeps the three-s spelling of the interface method, which the stub call must match.
   */
  public CClass[] getCClasssByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCClasssByProject(SID, projectID);
  }
  
  public CClass getCClassByID(java.lang.String SID, long roleID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCClassByID(SID, roleID);
  }
  
  public CMethod getCMethodByID(java.lang.String SID, long methodID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCMethodByID(SID, methodID);
  }
  
  public CMethodParam getCMethodParamByID(java.lang.String SID, long paramID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCMethodParamByID(SID, paramID);
  }
  
  public CField getCFieldByID(java.lang.String SID, long fieldID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCFieldByID(SID, fieldID);
  }
  
  public CMethod[] getCMethodsByClass(java.lang.String SID, long classID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCMethodsByClass(SID, classID);
  }
  
  public CMethodParam[] getMethodParamsByMethod(java.lang.String SID, long methodID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getMethodParamsByMethod(SID, methodID);
  }
  
  /**
   * The long the stub returns is passed back unchanged; the proxy neither checks nor caches it.
   */
  public long createCClass(java.lang.String SID, CClass cClass) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.createCClass(SID, cClass);
  }
  
  public void updateCClass(java.lang.String SID, CClass role) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.updateCClass(SID, role);
  }
  
  public void deleteCClass(java.lang.String SID, long roleID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.deleteCClass(SID, roleID);
  }
  
  public long createCObject(java.lang.String SID, CObject obj) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.createCObject(SID, obj);
  }
  
  public void updateCObject(java.lang.String SID, CObject obj) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.updateCObject(SID, obj);
  }
  
  public void deleteCObject(java.lang.String SID, long objID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.deleteCObject(SID, objID);
  }
  
  public long createCField(java.lang.String SID, CField field) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.createCField(SID, field);
  }
  
  public long createCMethod(java.lang.String SID, CMethod method) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.createCMethod(SID, method);
  }
  
  public long createCMethodParam(java.lang.String SID, CMethodParam param) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.createCMethodParam(SID, param);
  }
  
  public void updateCField(java.lang.String SID, CField resp) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.updateCField(SID, resp);
  }
  
  public void updateCMethod(java.lang.String SID, CMethod method) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.updateCMethod(SID, method);
  }
  
  public void updateCMethodParam(java.lang.String SID, CMethodParam param) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.updateCMethodParam(SID, param);
  }
  
  public void deleteCField(java.lang.String SID, long respID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.deleteCField(SID, respID);
  }
  
  /**
   * Forwards to createFieldValue, the create call without the C prefix, while its neighbours use
   * the C-prefixed names.
   */
  public long createFieldValue(java.lang.String SID, CFieldValue resp) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.createFieldValue(SID, resp);
  }
  
  public void updateCFieldValue(java.lang.String SID, CFieldValue resp) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.updateCFieldValue(SID, resp);
  }
  
  public void deleteCFieldValue(java.lang.String SID, long respID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.deleteCFieldValue(SID, respID);
  }
  
  public CField[] getCFieldsByClass(java.lang.String SID, long classID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCFieldsByClass(SID, classID);
  }
  
  public CObject[] getCObjectsByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCObjectsByProject(SID, projectID);
  }
  
  public CObject getCObjectByID(java.lang.String SID, long objectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCObjectByID(SID, objectID);
  }
  
  public CFieldValue[] getCFieldValues(java.lang.String SID, long objID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCFieldValues(SID, objID);
  }
  
  /**
   * Sends projectID before objID, matching the interface order; swapping them at the call site
   * would send the ids in the wrong slots.
   */
  public void setActiveObject(java.lang.String SID, long projectID, long objID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.setActiveObject(SID, projectID, objID);
  }
  
  /**
   * Returns the stub's long as is, with no stored copy kept in the proxy.
   */
  public long getActiveObject(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getActiveObject(SID, projectID);
  }
  
  public ProjectStatus getProjectStatus(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getProjectStatus(SID, projectID);
  }
  
  public CMessage[] getMessagesByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getMessagesByProject(SID, projectID);
  }
  
  public void deleteMessage(java.lang.String SID, long id) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.deleteMessage(SID, id);
  }
  
  public CMessage getMessageByID(java.lang.String SID, long msgID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getMessageByID(SID, msgID);
  }
  
  public long createMsgParam(java.lang.String SID, MsgParam msg) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.createMsgParam(SID, msg);
  }
  
  public void updateMsgParam(java.lang.String SID, MsgParam msg) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.updateMsgParam(SID, msg);
  }
  
  public void deleteMsgParam(java.lang.String SID, long id) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.deleteMsgParam(SID, id);
  }
  
  public MsgParam[] getParamsByID(java.lang.String SID, long msgID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getParamsByID(SID, msgID);
  }
  
  public ChatMsg[] getChatByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getChatByProject(SID, projectID);
  }
  
  public void createChatMsg(java.lang.String SID, ChatMsg cMsg) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    cOINED.createChatMsg(SID, cMsg);
  }
  
  public CAssignment getCAssignmentByID(java.lang.String SID, long id) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCAssignmentByID(SID, id);
  }
  
  public CAssignment[] getCAssignmentByProject(java.lang.String SID, long projectID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCAssignmentByProject(SID, projectID);
  }
  
  /**
   * after and before are handed to the stub in that order, unchanged.
   */
  public CAssignment[] getCAssignmentByTime(java.lang.String SID, long after, long before) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getCAssignmentByTime(SID, after, before);
  }
  
  /**
   * Like the interface method, this takes only the SID and forwards nothing else.
   */
  public Position[] getPositionsByProject(java.lang.String SID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getPositionsByProject(SID);
  }
  
  /**
   * Last forwarder; the class is concrete and implements COINED, so any method added to the
   * interface needs a forwarder of this same shape or the class will not compile.
   */
  public MsgParam getMsgParamByID(java.lang.String SID, long msgParamID) throws java.rmi.RemoteException{
    if (cOINED == null)
      _initCOINEDProxy();
    return cOINED.getMsgParamByID(SID, msgParamID);
  }
  
  
}

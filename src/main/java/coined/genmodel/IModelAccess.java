/*
 * Lookup interface over stored project data: list queries return arrays of records owned by a
 * project, class, method, message or object ID, and find queries return one record by its own ID.
 * Every method reports failure only through the checked ModelAccessException. The callers shown
 * here treat a null array as having no entries.
 */
package coined.genmodel;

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

public interface IModelAccess {

  public CClass[] getCClasssByProject(long id) throws ModelAccessException;

  public Project[] getProjects() throws ModelAccessException;

  public CMethod[] getMethodsByClass(long id) throws ModelAccessException;

  public CField[] getFieldsByClass(long id) throws ModelAccessException;

  /**
   * Called with a stored method's own ID; MethodTransformation turns each entry into a parameter
   * field of that method.
   */
  public CMethodParam[] getParamsByMethodID(long id) throws ModelAccessException;

  public CObject[] getCObjectsByProject(long id) throws ModelAccessException;

  public CFieldValue[] getFieldValuesByObject(long id) throws ModelAccessException;

  /**
   * For a call message, entries become argument or local-variable values; for a reply, only the
   * first entry is used, as the return value.
   */
  public MsgParam[] getParamsByMsgID(long id) throws ModelAccessException;

  public CAssignment[] getCAssignmentsByProject(long id) throws ModelAccessException;

  public CMessage[] getCMessagesByProject(long id) throws ModelAccessException;

  public ChatMsg[] getChatByProject(long id) throws ModelAccessException;

  public CField findCFieldByID(long id) throws ModelAccessException;

  public CFieldValue findCFieldValueByID(long id) throws ModelAccessException;

  public MsgParam findMsgParamByID(long id) throws ModelAccessException;

  public CMethodParam findCMethodParamByID(long id) throws ModelAccessException;

  public CMethod findCMethodByID(long id) throws ModelAccessException;

  public CMessage findCMessageByID(long id) throws ModelAccessException;

}

/*
 * Implements the model access interface by forwarding each lookup to the ClientCache that the
 * ClientContext singleton returns when this object is built. The context must therefore hold a
 * server before construction, and later changes to the context are not seen. Each method passes
 * its id straight to one cache call and returns the result unchanged, null included; the class
 * transformation, for one, tests the returned arrays for null. All methods except
 * findCFieldValueByID catch RemoteException and rethrow it as a ModelAccessException, so the
 * transformation code deals with a single exception type.
 */
package coined.genmodel;

import coined.ClientCache;
import coined.ClientContext;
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

import java.rmi.RemoteException;

/**
 * This model access interface implementation uses a {@link ClientContext} to retrieve
 * an interface to a {@link CoinedServer}.  
 */
public class ClientModelAccess implements IModelAccess {

	/** The server interface to the {@link CoinedServer} */
	private ClientCache server = ClientContext.getInstance().getServer();
	
	/** 
	 * Constructor: the interface to the {@link CoinedServer} is retrieved
	 * from the {@link ClientContext} on field initialization.
	 */
	public ClientModelAccess() {
	}
	
	public CField findCFieldByID(long fieldID)
			throws ModelAccessException {
		try {			
			return this.server.getCFieldByID(fieldID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	/**
	 * Nothing is caught here because the cache call declares no RemoteException; whatever it
	 * throws reaches the caller as is.
	 */
	public CFieldValue findCFieldValueByID(long fieldValueID)
			throws ModelAccessException {
		return this.server.getCFieldValueByID(fieldValueID);		
	}

	public CMessage findCMessageByID(long msgID) throws ModelAccessException {
		try {
			return this.server.getMessageByID(msgID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	public CMethod findCMethodByID(long methodID) throws ModelAccessException {
		try {
			return this.server.getCMethodByID(methodID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	public CMethodParam findCMethodParamByID(long paramID)
			throws ModelAccessException {
		try {
			return this.server.getCMethodParamByID(paramID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	public MsgParam findMsgParamByID(long msgParamID)
			throws ModelAccessException {
		try {
			return this.server.getMsgParamByID(msgParamID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	/**
	 * Forwards to the cache's singular-named getCAssignmentByProject, which still returns the
	 * array of the project's assignments.
	 */
	public CAssignment[] getCAssignmentsByProject(long projectID)
			throws ModelAccessException {
		try {
			return this.server.getCAssignmentByProject(projectID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	public CClass[] getCClasssByProject(long projectID)
			throws ModelAccessException {
		try {
			return this.server.getCClasssByProject(projectID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	public CMessage[] getCMessagesByProject(long projectID)
			throws ModelAccessException {
		try {
			return this.server.getMessagesByProject(projectID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	public CObject[] getCObjectsByProject(long projectID)
			throws ModelAccessException {
		try {
			return this.server.getCObjectsByProject(projectID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	/**
	 * Forwards to the cache's getCFieldValues with the object id, giving the field values of that
	 * object.
	 */
	public CFieldValue[] getFieldValuesByObject(long objectID)
			throws ModelAccessException {
		try {
			return this.server.getCFieldValues(objectID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}		
	}

	public CField[] getFieldsByClass(long classID)
			throws ModelAccessException {
		try {
			return this.server.getCFieldsByClass(classID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	public CMethod[] getMethodsByClass(long classID)
			throws ModelAccessException {
		try {
			return this.server.getCMethodsByClass(classID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	public CMethodParam[] getParamsByMethodID(long methodID)
			throws ModelAccessException {
		try {
			return this.server.getCMethodParamsByMethod(methodID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	/**
	 * The message id goes to the cache's getParamsByID, so the result is the parameter list of
	 * that message.
	 */
	public MsgParam[] getParamsByMsgID(long msgID) throws ModelAccessException {
		try {
			return this.server.getParamsByID(msgID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	/**
	 * Takes no id and returns the server's project list without filtering.
	 */
	public Project[] getProjects() throws ModelAccessException {
		try {
			return this.server.getProjects();
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}
	}

	/**
	 * Same wrapping as the other lookups, here for the chat messages of a project.
	 */
	public ChatMsg[] getChatByProject(long projectID)
			throws ModelAccessException {
		try {
			return this.server.getChatByProject(projectID);
		} catch (RemoteException e) {
			throw new ModelAccessException(e);
		}		
	}
}

/*
 * Keeps a model for tests in memory and implements IModelAccess over it. The create methods build
 * model objects with the given IDs and store each one in HashMaps, keyed by its own ID, by its
 * owning project, class, object, method or message, or both. The find and get methods then read
 * those maps back. A parent must be built before its children, because the children copy the
 * parent's ID when they are created. Nothing is ever removed, so reusing an ID replaces the entry
 * in an ID map but adds a second entry to a parent's list.
 */
package coined.genmodel.test;

import coined.genmodel.IModelAccess;
import coined.genmodel.ModelAccessException;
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

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public class TestModelAccess implements IModelAccess{
	/**
	 * The maps keyed by an item's own ID hold one item per ID. The maps keyed by a parent ID hold
	 * LinkedLists, so the array getters return items in the order they were added.
	 */
	private HashMap<Long, CField> fieldByFieldIDMap = new HashMap<Long, CField>();
	private HashMap<Long, Collection<CField>> fieldByClassIDMap = new HashMap<Long, Collection<CField>>();
	private HashMap<Long, CFieldValue> fieldValueByFieldValueIDMap = new HashMap<Long, CFieldValue>();
	private HashMap<Long, Collection<CFieldValue>> fieldValueByObjectIDMap = new HashMap<Long, Collection<CFieldValue>>();
	private HashMap<Long, CMessage> messageByMsgIDMap = new HashMap<Long, CMessage>();
	private HashMap<Long, Collection<CMessage>> messageByProjectIDMap = new HashMap<Long, Collection<CMessage>>();
	private HashMap<Long, CMethod> methodByMethodIDMap = new HashMap<Long, CMethod>();
	private HashMap<Long, Collection<CMethod>> methodByClassIDMap = new HashMap<Long, Collection<CMethod>>();
	private HashMap<Long, CMethodParam> methodParamByMethodParamIDMap = new HashMap<Long, CMethodParam>();
	private HashMap<Long, Collection<CMethodParam>> methodParamByMethodIDMap = new HashMap<Long, Collection<CMethodParam>>();
	private HashMap<Long, MsgParam> msgParamByMsgParamIDMap = new HashMap<Long, MsgParam>();
	private HashMap<Long, Collection<MsgParam>> msgParamByMsgIDMap = new HashMap<Long, Collection<MsgParam>>();

	/**
	 * These maps are keyed by project ID. Assignments, classes, objects and chat messages have no
	 * lookup by their own ID.
	 */
	private HashMap<Long, Collection<CAssignment>> assignmentMap = new HashMap<Long, Collection<CAssignment>>();
	private HashMap<Long, Collection<CClass>> classMap = new HashMap<Long, Collection<CClass>>();
	private HashMap<Long, Collection<CObject>> objectMap = new HashMap<Long, Collection<CObject>>();
	private HashMap<Long, Collection<ChatMsg>> chatMap = new HashMap<Long, Collection<ChatMsg>>();
	/**
	 * Projects are keyed by their own ID, so a second project with the same ID replaces the first.
	 */
	private HashMap<Long, Project> projectMap = new HashMap<Long, Project>();

	public TestModelAccess() {

	}

	@Override
	public CField findCFieldByID(long fieldID) throws ModelAccessException {
		// A boxed Long equals another Long of the same value, so the new wrapper finds the stored
		// key. An unknown ID returns null rather than throwing.
		return fieldByFieldIDMap.get(new Long(fieldID));
	}

	@Override
	public CFieldValue findCFieldValueByID(long fieldValueID)
			throws ModelAccessException {
		return fieldValueByFieldValueIDMap.get(new Long(fieldValueID));
	}

	@Override
	public CMessage findCMessageByID(long msgID) throws ModelAccessException {
		return messageByMsgIDMap.get(new Long(msgID));
	}

	@Override
	public CMethod findCMethodByID(long methodID) throws ModelAccessException {
		return methodByMethodIDMap.get(new Long(methodID));
	}

	@Override
	public CMethodParam findCMethodParamByID(long methodID)
			throws ModelAccessException {
		// The parameter is named methodID, but the map it reads is keyed by method parameter ID,
		// as filled in createMethodParam.
		return methodParamByMethodParamIDMap.get(new Long(methodID));
	}

	@Override
	public MsgParam findMsgParamByID(long msgParamID)
			throws ModelAccessException {
		return msgParamByMsgParamIDMap.get(new Long(msgParamID));
	}

	public CAssignment[] getCAssignmentsByProject(long projectID) throws ModelAccessException {
		// A project with no assignments gives an empty array, never null. The array is sized to
		// the collection, so toArray fills it in place and returns it. For example, three
		// assignments give a length-3 array in the order they were created.
		Collection<CAssignment> c = assignmentMap.get(new Long(projectID));
		if (c != null) {
			CAssignment[] r = new CAssignment[c.size()];
			return c.toArray(r);
		}
		else return (new CAssignment[0]);
	}

	@Override
	public CClass[] getCClasssByProject(long projectID)
			throws ModelAccessException {
		Collection<CClass> c = classMap.get(new Long(projectID));
		if (c != null) {
			CClass[] r = new CClass[c.size()];
			return c.toArray(r);
		}
		else return (new CClass[0]);
	}

	@Override
	public CMessage[] getCMessagesByProject(long projectID)
			throws ModelAccessException {
		Collection<CMessage> c = messageByProjectIDMap.get(new Long(projectID));
		if (c != null) {
			CMessage[] r = new CMessage[c.size()];
			return c.toArray(r);
		} else
			return (new CMessage[0]);
	}

	@Override
	public CObject[] getCObjectsByProject(long projectID)
			throws ModelAccessException {
		Collection<CObject> c = objectMap.get(new Long(projectID));
		if (c != null) {
			CObject[] r = new CObject[c.size()];
			return c.toArray(r);
		} else
			return (new CObject[0]);
	}

	@Override
	public CFieldValue[] getFieldValuesByObject(long objectID)
			throws ModelAccessException {
		// The long is autoboxed to a Long, which matches the explicitly boxed keys put in by
		// createFieldValue.
		Collection<CFieldValue> c = fieldValueByObjectIDMap.get(objectID);
		if (c != null) {
			CFieldValue[] r = new CFieldValue[c.size()];
			return c.toArray(r);
		} else
			return (new CFieldValue[0]);
	}

	public CField[] getFieldsByClass(long classID) throws ModelAccessException {
		// Only addField and createField fill this map. A class with no fields, or an ID that was
		// never used, gives an empty array.
		Collection<CField> c = fieldByClassIDMap.get(classID);
		if (c != null) {
			CField[] r = new CField[c.size()];
			return c.toArray(r);
		} else
			return (new CField[0]);
	}

	@Override
	public CMethod[] getMethodsByClass(long classID)
			throws ModelAccessException {
		Collection<CMethod> c = methodByClassIDMap.get(classID);
		if (c != null) {
			CMethod[] r = new CMethod[c.size()];
			return c.toArray(r);
		} else
			return (new CMethod[0]);
	}

	@Override
	public CMethodParam[] getParamsByMethodID(long methodID)
			throws ModelAccessException {
		// Parameters appear in the order createMethodParam added them for this method.
		Collection<CMethodParam> c = methodParamByMethodIDMap.get(methodID);
		if (c != null) {
			CMethodParam[] r = new CMethodParam[c.size()];
			return c.toArray(r);
		} else
			return (new CMethodParam[0]);
	}

	@Override
	public MsgParam[] getParamsByMsgID(long msgID) throws ModelAccessException {
		Collection<MsgParam> c = msgParamByMsgIDMap.get(msgID);
		if (c != null) {
			MsgParam[] r = new MsgParam[c.size()];
			return c.toArray(r);
		} else
			return (new MsgParam[0]);
	}

	@Override
	public Project[] getProjects() throws ModelAccessException {
		// The array follows HashMap iteration order, which need not match the order in which
		// projects were added.
		Collection<Project> c = projectMap.values();
		if (c != null) {
			Project[] r = new Project[c.size()];
			return c.toArray(r);
		} else
			return (new Project[0]);
	}

	@Override
	public ChatMsg[] getChatByProject(long projectID)
			throws ModelAccessException {
		// Returns an empty array for any project that has no chat collection in chatMap.
		Collection<ChatMsg> c = chatMap.get(new Long(projectID));
		if (c != null) {
			ChatMsg[] r = new ChatMsg[c.size()];
			return c.toArray(r);
		} else
			return (new ChatMsg[0]);
	}

	public void addProject(Project prj) {
		// prj.getID() is read at insert time. Changing the ID later does not move the entry.
		projectMap.put(new Long(prj.getID()), prj);
	}
	
	public void addClass(CClass clazz) {
		// The class is grouped by the project ID it already carries, so that ID must be set before
		// the call.
		Collection<CClass> cl = classMap.get(new Long(clazz.getProjectID()));
		if (cl == null) {
			cl = new LinkedList<CClass>();
			classMap.put(new Long(clazz.getProjectID()), cl);
		}
		cl.add(clazz);
	}
	
	/**
	 * CObject is not given a project ID here, so the caller passes the project that owns the
	 * object.
	 */
	public void addObject(CObject object, long projectID) {
		Collection<CObject> cl = objectMap.get(new Long(projectID));
		if (cl == null) {
			cl = new LinkedList<CObject>();
			objectMap.put(new Long(projectID), cl);
		}
		cl.add(object);
	}
	
	public void addField(CField field) {
		// The field is stored both by its ID and under its parent class, so getParentClass must
		// already be set.
		fieldByFieldIDMap.put(new Long(field.getID()), field);
		Collection<CField> cl = fieldByClassIDMap.get(new Long(field.getParentClass()));
		if (cl == null) {
			cl = new LinkedList<CField>();
			fieldByClassIDMap.put(new Long(field.getParentClass()), cl);
		}
		cl.add(field);
	}
	
	public void addFieldValue(CFieldValue fieldValue) {
		// The value is stored only by its ID. getFieldValuesByObject sees only values that
		// createFieldValue also listed under their object.
		fieldValueByFieldValueIDMap.put(new Long(fieldValue.getID()), fieldValue);
	}
	
	public CObject createObject(String name, long id, long projectId, long classID) {
		CObject cobj = new CObject();
		cobj.setID(id);
		cobj.setName(name);
		cobj.setClassID(classID);
		addObject(cobj, projectId);
		return cobj;
	}
	
	public CClass createClass(String name, long id, long projectId) {
		CClass cclass = new CClass();
		cclass.setID(id);
		cclass.setName(name);
		cclass.setProjectID(projectId);
		addClass(cclass);
		return cclass;
	}
	
	/**
	 * The type and cardinality are stored exactly as given. The field is listed under
	 * parentClassID through addField.
	 */
	public  CField createField(String name, long id, long type, int cardinality, long parentClassID) {
		CField cfield = new CField();
		cfield.setID(id);
		cfield.setName(name);
		cfield.setCardinality(cardinality);
		cfield.setType(type);
		cfield.setParentClass(parentClassID);
		addField(cfield);
		return cfield;
	}
	
	/**
	 * The field and the parent object are recorded by ID, not by reference, and both must be
	 * non-null. The value ends up in both field-value maps.
	 */
	public CFieldValue createFieldValue(long id , CField field, String key, CObject parentObject) {
		CFieldValue cfieldValue = new CFieldValue();
		cfieldValue.setID(id);
		cfieldValue.setKey(key);
		cfieldValue.setFieldID(field.getID());
		cfieldValue.setParentObj(parentObject.getID());
		Collection<CFieldValue> cl = fieldValueByObjectIDMap.get(new Long(parentObject.getID()));
		if (cl == null) {
			cl = new LinkedList<CFieldValue>();
			fieldValueByObjectIDMap.put(new Long(parentObject.getID()), cl);
		}
		cl.add(cfieldValue);
		addFieldValue(cfieldValue);
		return cfieldValue;
	}
	
	/**
	 * The method must be non-null, since its ID both links the parameter and selects the list the
	 * parameter joins.
	 */
	public CMethodParam createMethodParam(String name, long id, long type, CMethod method) {
		CMethodParam cmethodParam = new CMethodParam();
		cmethodParam.setID(id);
		cmethodParam.setName(name);
		cmethodParam.setType(type);
		cmethodParam.setParentMethod(method.getID());
		Collection<CMethodParam> cl = methodParamByMethodIDMap.get(new Long(method.getID()));
		if (cl == null) {
			cl = new LinkedList<CMethodParam>();
			methodParamByMethodIDMap.put(new Long(method.getID()), cl);
		}
		cl.add(cmethodParam);
		methodParamByMethodParamIDMap.put(new Long(id),cmethodParam);
		return cmethodParam;
	}
	
	/**
	 * Both arguments may be null. Without methodParam, the method parameter ID and the name are
	 * left unset. Without cmsg, the parameter is not listed under any message, but
	 * findMsgParamByID can still find it.
	 */
	public MsgParam createMsgParam(long id, CMethodParam methodParam, CMessage cmsg) {
		MsgParam cmsgparam = new MsgParam();
		cmsgparam.setID(id);
		if (methodParam != null) {
			cmsgparam.setMethodParamID(methodParam.getID());
		}
		if (cmsg != null) {
			cmsgparam.setMsgID(cmsg.getID());
		}
		if (methodParam != null) {
			// The name is copied from the method parameter, so later renames of that parameter do
			// not reach this MsgParam.
			cmsgparam.setName(methodParam.getName());
		}
		if (cmsg != null) {
			Collection<MsgParam> cl = msgParamByMsgIDMap.get(new Long(cmsg.getID()));
			if (cl == null) {
				cl = new LinkedList<MsgParam>();
				msgParamByMsgIDMap.put(new Long(cmsg.getID()), cl);
			}
			cl.add(cmsgparam);
		}
		msgParamByMsgParamIDMap.put(new Long(id), cmsgparam);
		return cmsgparam;
	}
	
	/**
	 * src is required. dest, method, responseTo and parentMsg are optional and set only their IDs.
	 * projectID is used only to choose the list; the message itself is not given it.
	 */
	public CMessage createMessage(long id, CObject src, CObject dest, CMethod method, CMessage responseTo, CMessage parentMsg, long projectID) {
		CMessage cmsg = new CMessage();
		cmsg.setID(id);
		cmsg.setSrcID(src.getID());
		if (dest != null) {
			cmsg.setDestID(dest.getID());
		}
		if (method != null) {
			cmsg.setMethod(method.getID());
		}
		if (responseTo != null) {
			cmsg.setResponseTo(responseTo.getID());
		}
		if (parentMsg != null) {
			cmsg.setParentID(parentMsg.getID());
		}
		Collection<CMessage> cl = messageByProjectIDMap.get(new Long(projectID));
		if (cl == null) {
			cl = new LinkedList<CMessage>();
			messageByProjectIDMap.put(new Long(projectID), cl);
		}
		cl.add(cmsg);
		messageByMsgIDMap.put(new Long(id), cmsg);
		return cmsg;
	}
	
	/**
	 * The method is stored only by ID and is not attached to any class. getMethodsByClass
	 * therefore does not return it.
	 */
	public CMethod createMethod(String name, long id) {
		CMethod cmethod = new CMethod();
		cmethod.setID(id);
		cmethod.setName(name);
		methodByMethodIDMap.put(new Long(id),cmethod);
		return cmethod;
	}
	
	/**
	 * The source and destination are stored as raw IDs with kind codes, exactly as passed. Nothing
	 * checks that those IDs exist.
	 */
	public CAssignment createAssignment(long id, long srcID, int srcKind,
			long destID, int destKind, String newValue, long timestamp, long projectID) {
		CAssignment cassignment = new CAssignment();
		cassignment.setID(id);
		cassignment.setSrcID(srcID);
		cassignment.setSrcKind(srcKind);
		cassignment.setDestID(destID);
		cassignment.setDestKind(destKind);
		cassignment.setNewValue(newValue);
		cassignment.setTimestamp(timestamp);
		// The assignment is listed only under projectID. getCAssignmentsByProject is the only way
		// to read it back.
		Collection<CAssignment> cl = assignmentMap.get(new Long(projectID));
		if (cl == null) {
			cl = new LinkedList<CAssignment>();
			assignmentMap.put(new Long(projectID), cl);
		}
		cl.add(cassignment);		
		return cassignment;
	}
}

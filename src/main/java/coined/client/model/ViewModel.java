/*
 * Keeps a client-side cache of one project's classes, objects, fields, field values, methods,
 * method parameters and users, and keeps it current through change messages. Construction
 * registers this instance with the context's message controller, then loads the project, all
 * classes and all objects. Everything else is fetched from the server the first time a getter
 * finds its key missing. The listener callbacks mostly re-fetch the changed item into the same
 * maps the getters read, and the nested maps (object to field to value container, class to fields,
 * class to methods) are rebuilt whole by their update methods. When a server call throws
 * RemoteException, the trace is printed and the cache is left as it was, so later getters return
 * null for that ID.
 */
package coined.client.model;

import coined.COINEDServer;
import coined.ClientContext;
import coined.messaging.listener.client.ClassListener;
import coined.messaging.listener.client.FieldListener;
import coined.messaging.listener.client.FieldValueListener;
import coined.messaging.listener.client.MethodListener;
import coined.messaging.listener.client.MethodParamListener;
import coined.messaging.listener.client.ObjectListener;
import coined.messaging.listener.client.UserListener;
import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.FieldMessage;
import coined.messaging.msg.FieldValueMessage;
import coined.messaging.msg.MethodParamMessage;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;
import coined.server.model.CObject;
import coined.server.model.Project;
import coined.server.model.User;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ViewModel implements MethodListener, MethodParamListener, FieldListener, FieldValueListener, ObjectListener, UserListener, ClassListener { 
	/**
	 * Format patterns used by getTypeName(CField) and getTypeNameValue: the first two build a
	 * collection type name, the next two add an element count, and the key patterns build an entry
	 * label; for example, ARRAY_VALUES with "String" and 4 gives "String[4]".
	 */
	public static final String MAP_TYPE = "Map<String,%s>";
	public static final String ARRAY_TYPE = "%s[]";
	public static final String MAP_VALUES = "Map<String,%s>(%d)";
	public static final String ARRAY_VALUES = "%s[%d]";
	public static final String MAP_KEY = "[\"%s\"]";
	public static final String ARRAY_KEY = "[%s]";
	public static final String FORMAT_METHODCALL_WITH_PARAMS ="%s(%s)";
	public static final int METHODCALL_WITH_PARAMS = 1 ;
	
	protected Project  curProject = null;
	/**
	 * Caches keyed by server ID. Classes and objects are filled in bulk at construction, the rest
	 * on first lookup, and all of them are refreshed by the listener callbacks.
	 */
	protected HashMap<Long, CObject> objHash = new HashMap<Long, CObject>();	
	protected HashMap<Long, CClass> classHash = new HashMap<Long, CClass>();	
	protected HashMap<Long, CMethod> methodHash= new HashMap<Long, CMethod>();
	protected HashMap<Long, CMethodParam> methodParamHash= new HashMap<Long, CMethodParam>();
	
	/**
	 * Object ID to field ID to the container of that object's values for the field.
	 * updateFieldValuesForObject builds it with one container for every field of the object's
	 * class, even a field that has no values.
	 */
	protected HashMap<Long, HashMap<Long, FieldValueContainer>> fieldValuesByObj = new HashMap<Long, HashMap<Long,FieldValueContainer>>();
	
	/**
	 * Every field value seen so far, by value ID, whether it was loaded with its object or singly
	 * through getFieldValue.
	 */
	protected HashMap<Long, CFieldValue> valueHash = new HashMap<Long, CFieldValue>();
	
	/**
	 * Class ID to field ID to field. getField relies on the inner map staying the same instance
	 * that updateField later adds to.
	 */
	protected HashMap<Long, HashMap<Long, CField>> fieldsByClass = new HashMap<Long, HashMap<Long,CField>>();
	/**
	 * Class ID to that class's methods; unlike methodHash, it leaves out methods whose return type
	 * is -2.
	 */
	protected HashMap<Long, HashMap<Long, CMethod>> methodsByClass= new HashMap<Long, HashMap<Long, CMethod>>();
	
	protected HashMap<Long, User> userHash = new HashMap<Long, User>();	
	
	protected ClientContext ctx = ClientContext.getInstance(); 
	
	/**
	 * Stays -1 until an objectActivated message or setActiveObjectID sets it;
	 * updateFieldValuesForObject ignores -1 just as it ignores 0.
	 */
	protected long activeObjectID = -1;
	
	/**
	 * Set once the bulk load has run, even if the server call failed, so getObjects and getClasses
	 * do not run it again.
	 */
	boolean objsInitialized=false;
	boolean classesInitialized=false;
	
	/**
	 * Makes hookListeners and dehookListener act only on a state change, so this instance is never
	 * added to the message controller twice.
	 */
	private boolean hooked = false;
	
	public ViewModel(long projectID) {
		initialize(projectID);
	}
	
	/**
	 * hooks the listeners and loads the project, classes and objects from server.
	 */
	private void initialize(long projectID) {
		hookListeners();
		initProject(projectID);
		// The project is fetched with the constructor's ID, while initClasses and initObjects
		// query by ctx.getProjectID().
		initClasses();
		initObjects();
	}
	
	private void initProject(long projectID) {
		try {
			curProject=getServer().getProjectByID(projectID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	protected void hookListeners()
	{
		if (!hooked)
		{
			System.out.println("hooking ModelListeners to ViewModel");
			ctx.getMsgController().addClassListener(this);
			ctx.getMsgController().addMethodListener(this);
			ctx.getMsgController().addMethodParamListener(this);
			ctx.getMsgController().addFieldListener(this);
			ctx.getMsgController().addFieldValueListener(this);
			ctx.getMsgController().addObjectListener(this);
			ctx.getMsgController().addUserListener(this);
			
			
			hooked=true;
		}
	}
	
	/*
	 * unhook Listeners when this Object is going to be Garbage Collected.
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Throwable {
		dehookListener();
		super.finalize();
	}
	
	protected void dehookListener()
	{
		// Unregisters only while registered and while the controller exists; afterwards
		// hookListeners can register again.
		if (hooked && ctx.getMsgController()!=null)
		{
			System.out.println("unhooking ModelListeners from ViewModel");
			ctx.getMsgController().removeClassListener(this);
			ctx.getMsgController().removeMethodParamListener(this);
			ctx.getMsgController().removeMethodListener(this);
			ctx.getMsgController().removeFieldListener(this);
			ctx.getMsgController().removeFieldValueListener(this);
			ctx.getMsgController().removeObjectListener(this);
			ctx.getMsgController().removeUserListener(this);
			
			hooked=false;
		}
	}
	


	/**
	 * updates CClass Hash from server
	 */
	public void initClasses() {
		CClass [] classArray = null;
		try {
			classArray = getServer().getCClasssByProject(ctx.getProjectID());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (classArray != null) {
			for (CClass c : classArray) {
				// Entries are added or overwritten, never removed, so calling this again refreshes
				// known classes but keeps entries for classes the server no longer returns.
				classHash.put(c.getID(), c);
			}
		}
		classesInitialized=true;;
	}
	
	/**
	 * updates CObject Hash from server
	 */
	private void initObjects() {
		CObject [] objArray = null;
		try {
			objArray = getServer().getCObjectsByProject(ctx.getProjectID());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (objArray != null) {
			for (CObject o : objArray) {
				objHash.put(o.getID(), o);
			}
		}
		objsInitialized=true;
	}
	
	/**
	 * loads a Class from the Database if necessary and returns the CClass Object
	 * 
	 * @param id
	 * @return
	 */
	public CClass getClass(long id) {
		// ID 0 is never fetched, since getTypeName treats 0 as the String type. An ID the server
		// does not know is stored as null by updateClass, so later calls for it skip the server.
		if (id != 0l && !classHash.containsKey(id)) {
			updateClass(id);
		}
		return classHash.get(id);
	}
	
	/**
	 * loads an Object from the Database if necessary and returns the CObject  Object
	 * 
	 * @param id
	 * @return
	 */
	public CObject getObject(long id)  {
		// An unknown object is not recorded, so every call with a missing ID asks the server
		// again.
		if (id != 0l && !objHash.containsKey(id)) {
			updateObject(id);
		}
		return objHash.get(id);
	}
	
	/**
	 *  reloads the Objects Hashtable from Database and returns this Hashtable if necessary 
	 * 
	 * @return
	 */
	public HashMap<Long, CObject> getObjects() {
		if (!objsInitialized)
		{
			initObjects();
		}
		return objHash;
	}
	
	/**
	 * reloads an Object from the Database and refresh the Objects Hashtable
	 * 
	 * @param id
	 */
	public void updateObject(long id) {
		if (id == 0)
		{
			return;
		}
		CObject obj = null;
		try {
			obj = getServer().getCObjectByID(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A null answer leaves any existing entry for the ID in place.
		if (obj != null) {
			objHash.put(id,obj);
		}
		
	}
	
	/**
	 * reloads field Values for an Object from the Database and refreshes the fieldValuesByObj Hash 
	 * includes Empty Fields (without a corresponding Value)
	 * 
	 * @param objID
	 */
	protected void updateFieldValuesForObject(long objID) {
		// Both 0 and -1 stand for no object; -1 is also activeObjectID's initial value.
		if (objID == 0l || objID == -1 )
		{
			return;
		}
		
		CFieldValue [] valueArray = null;
		HashMap<Long,FieldValueContainer> valuesByFieldMap = fieldValuesByObj.get(objID);
		

		try {
			valueArray = getServer().getCFieldValues(objID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The object's previous map is replaced, not merged, so values deleted on the server
		// disappear. Containers come from the current field list of the object's class, so a field
		// without values still gets an empty container.
		valuesByFieldMap = new HashMap<Long,FieldValueContainer>();
		HashMap fields = getFields(getObject(objID).getClassID());
		Iterator iter = fields.values().iterator();
		while (iter.hasNext())
		{
			CField f = (CField)iter.next();
				valuesByFieldMap.put(f.getID(), new FieldValueContainer(f,objID));
		}

		fieldValuesByObj.put(objID, valuesByFieldMap);
		
		if (valueArray != null) {
			for (CFieldValue v : valueArray) {
				valueHash.put(v.getID(), v);
				// A value whose field is not among the class's fields is cached in valueHash only
				// and stays out of every container.
				FieldValueContainer valList =  valuesByFieldMap.get(v.getFieldID()); 
				if (valList != null)
				{
					valList.put(v.getKey(), v);
				}
			}
		}
		
	}
	

	
	/**
	 * updates field Var from server and refreshes the Field Hashtable for a class 
	 * 
	 * @param classID
	 */
	private void updateClassFields(long classID) {
		CField [] fieldArray = null;
		try {
			fieldArray = getServer().getCFieldsByClass(classID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		HashMap<Long, CField> fieldHash = new HashMap<Long, CField>();
		if (fieldArray != null) {
			for (CField f : fieldArray) {
				fieldHash.put(f.getID(), f);
			}
		}
		// The map is stored even when empty, so getFields does not retry a class with no fields or
		// a failed fetch.
		fieldsByClass.put(classID, fieldHash);
	}
	
	/**
	 * updates Method from database for a given classID and refreshes the Methods HashTable for a Class.
	 * Method-Properties like params are set.
	 * 
	 * @param classID
	 */
	private void updateClassMethods(long classID) {
		if ( classID == 0) {
			return;
		}
		CMethod[] methodArray = null;
		try {
			methodArray = getServer().getCMethodsByClass(classID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		HashMap<Long, CMethod> mHash = new HashMap<Long, CMethod>();
		if (methodArray != null && methodArray.length != 0) {
			for (CMethod m : methodArray) {
				
				// methods without a set return type are only kept in methodHash
				if  (m.getRetType() != -2L)
				{
					mHash.put(m.getID(), m);
				}
				
				methodHash.put(m.getID(), m);
				
				// Parameters take a separate server call per method. They are attached to the
				// method and indexed by ID, so getMethodParam finds them without another request.
				CMethodParam[] params = null;
				try {
					params = getServer().getCMethodParamsByMethod(m.getID());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				if (params != null && params.length != 0)
				{
					m.setParams(params);
					for (CMethodParam p : params)
					{
						methodParamHash.put(p.getID(), p);
					}
				}
			}
		}
	
		// The map is stored even when empty, so getMethods does not reload the class on the next
		// call.
		methodsByClass.put(classID, mHash);
		
	}
	
	/**
	 * returns a Field for a particular Object and Field-ID
	 * 
	 * @param objID
	 * @param fieldID
	 * @return
	 */
	public CField getField(long objID, long fieldID) {
		if  (objID == 0 || fieldID == 0) {
			return null;
		}
		CObject obj = getObject(objID);
		// an object deleted meanwhile has no fields
		if (obj == null) {
			return null;
		}
		if (!fieldsByClass.containsKey(obj.getClassID())) {
			updateClassFields(obj.getClassID());
		}
		HashMap<Long, CField> fields = fieldsByClass.get(obj.getClassID());
		// fields is the same map held in fieldsByClass, and updateField puts the fetched field
		// into its parent class's map. When that parent is this object's class, the get below
		// finds the field; otherwise it returns null.
		if (!fields.containsKey(fieldID)) {
			updateField(fieldID);
			
		}
		
		
		return fields.get(fieldID);
	}
	
	public CField getField(CFieldValue fieldValue) {
		if (fieldValue == null) {
			return null;
		}
		// Resolves the field through the value's parent object, so a value whose object cannot be
		// loaded yields null.
		return getField(fieldValue.getParentObj(), fieldValue.getFieldID());
		
	}
	
	/**
	 * updates a field from Database and refreshes the Field-Hashtable 
	 * 
	 * @param fieldID
	 */
	private void updateField(long fieldID) {
		CField f = null;
		try {
			f = getServer().getCFieldByID(fieldID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (f == null) {
			return;
		}
		// getFields makes sure the parent class's map exists, loading the class's other fields if
		// needed, before the new field is put into it.
		getFields(f.getParentClass());
		fieldsByClass.get(f.getParentClass()).put( fieldID, f);
		// Every cached value map of an object of this class then gets a container for the field
		// added, or gets its field replaced.
		updateFieldValueContainer(f);
		
	}
	
	/**
	 * updates Field-Value-Container for an existing or new field
	 * 
	 * @param f
	 */
	private void updateFieldValueContainer(CField f) {
		// Touches only objects whose values are already cached; other objects get containers for
		// all current fields when their map is first built.
		Iterator iterObj = getObjectsByType(f.getParentClass()).iterator();
		while (iterObj.hasNext())
		{
			CObject o = (CObject)iterObj.next();
			HashMap<Long,FieldValueContainer> map = fieldValuesByObj.get(o.getID());
			if (map != null)
			{
				if (!map.containsKey(f.getID()))
				{
					FieldValueContainer valList = new FieldValueContainer(f,o.getID());
					map.put(f.getID(), valList);
				} 
				else
				{
					
					FieldValueContainer valList = map.get(f.getID());
					//set updated field in Container
					valList.setField(f);
				}
			}
		}
		
	}
	
	/**
	 * returns map of FieldValue-Lists for an object (if necessary a new lookup in the database is performed)
	 * 
	 * @param objID
	 * @return 
	 */
	public HashMap<Long,FieldValueContainer> getFieldValues(long objID) {
		// For 0 and -1 nothing is stored, so the result is null.
		if (!fieldValuesByObj.containsKey(objID))
		{
			updateFieldValuesForObject(objID);
		}
		
		return fieldValuesByObj.get(objID);
	}
	
	/**
	 * searches a FieldValue for a particular fieldValue-ID and returns it.  
	 * If necessary a lookup in the db is performed
	 * 
	 * @param valID
	 * @return
	 */
	public CFieldValue getFieldValue(long valID)
	{
		if (valID == 0)
		{
			return null;
		}
		if (!valueHash.containsKey(valID))
		{
			// A value the server does not return is not recorded, so it is requested again on each
			// call.
			updateCFieldValue(valID);
		}
		
		return valueHash.get(valID);
	}
	
	/**
	 * performs lookup in db to refresh a Field Value
	 * 
	 * @param valID
	 */
	private void updateCFieldValue(long valID)
	{
		CFieldValue	fieldValue =getServer().getCFieldValueByID(valID);
		
		if (fieldValue != null)
		{
			valueHash.put(valID, fieldValue);
		}
		
	}
	
	/**
	 * returns a list of FieldValues for an Object attached to a particular Field
	 * 
	 * @param objID
	 * @param fieldID
	 * @return
	 */
	public FieldValueContainer getFieldValueContainer(long objID, long fieldID)
	{
		if (!fieldValuesByObj.containsKey(objID))
		{
			updateFieldValuesForObject(objID);
		}
		
		// Null when fieldID is not a field of the object's class.
		return fieldValuesByObj.get(objID).get(fieldID);
	}

	/**
	 * searches all FieldValues for a FieldID that contains a particular ObjectID as a value
	 * @param objID
	 * @param retValOrObj true to collect the FieldValue-IDs, false to collect the parent Object-IDs
	 * @return
	 */
	public Set<Long> searchFieldValuesForObjRef(long objID, boolean retValOrObj)
	{
	
		Set<Long> matchingFieldValues = new HashSet<Long>();
		CObject obj = getObject(objID);
		// Only fields typed with the referenced object's class are searched. Type ID 0 is the
		// String type and holds no reference, so the result is then empty.
		long typeID = obj.getClassID();
		if (typeID == 0)
		{
			return matchingFieldValues;
		}
		
		// Scans only objects whose values are already in fieldValuesByObj. Because every key is
		// present, getFieldValues does not fetch anything here.
		Iterator keys =  fieldValuesByObj.keySet().iterator();
		while (keys.hasNext())
		{
			long key = (Long)keys.next();
			// the values of a deleted object stay cached, but refer to nothing shown
			if (!objHash.containsKey(key))
				continue;
			HashMap fieldList = getFields(getObject(key).getClassID());
			HashMap<Long,FieldValueContainer> valuesByField = getFieldValues(key);
			Iterator fields = valuesByField.keySet().iterator();

			while (fields.hasNext())
			{
				long fieldID = (Long)fields.next();
				CField field =(CField)fieldList.get(fieldID);
				if (field != null)
				{
					if (field.getType() == typeID)
					{
						FieldValueContainer valList = valuesByField.get(fieldID);
						if (valList != null && valList.size() != 0)
						{
							Iterator valIter = valList.iterator();
							while (valIter.hasNext())
							{
								CFieldValue fv = (CFieldValue) valIter.next();
								if (fv.getValue() != null)
								{
									long toCheck=0;
									try
									{
										// Reference values are stored as decimal object IDs, and
										// text that does not parse is skipped. For example, value
										// "42" in a field typed with the class of object 42
										// matches objID 42 and adds either the value's ID or its
										// parent object's ID.
										toCheck = Long.parseLong(fv.getValue()); 
										if (toCheck != 0 && toCheck == objID)
										{
											matchingFieldValues.add((retValOrObj) ? fv.getID() : fv.getParentObj()); 
										}
									}
									catch(NumberFormatException e)
									{
										//Do nothing
									}
									
								}
							} 
						}
					}
				}
			}
			
		}
		
		
		return matchingFieldValues;
	}
	
	

	public void updateMethod(long methodID) {
		CMethod m=null;;
		try {
			m = getServer().getCMethodByID(methodID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		if (m != null) {
			
			// Same rule as updateClassMethods: a method with return type -2 goes only into
			// methodHash. getMethods first loads the whole class if it is not cached, and put then
			// replaces that copy of the method with this fresh one.
			if  (m.getRetType() != -2L)
			{
				HashMap<Long, CMethod> methods = getMethods(m.getParentClass());
					methods.put(m.getID(), m);
			}
			methodHash.put(m.getID(),m);
			

			
			CMethodParam[] params = null;
			try {
				// Parameters are reloaded with their method; the parameter callbacks rely on this
				// by refreshing through the parent method ID.
				params = getServer().getCMethodParamsByMethod(m.getID());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (params != null && params.length != 0)
			{
				m.setParams(params);
				for (CMethodParam p : params){
					methodParamHash.put(p.getID(), p);
				}
			}
		}	
		
	}
	
	
	public CMethodParam getMethodParam(long id) {
		// A parameter the server does not return is not recorded, so each call retries.
		if (!methodParamHash.containsKey(id)) {
			CMethodParam mp=null;
			try {
				mp = getServer().getCMethodParamByID(id);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (mp != null) {
				methodParamHash.put(mp.getID(), mp);
			}
		}
		return methodParamHash.get(id);
	}	
	
	
	public String getTypeName(long typeID) {
		String typeName = null;
		// 0 is "String", -1 "Any Type" and -2 "not_set"; any other ID is looked up as a class,
		// giving its readable name, or null if the class is unknown.
		if (typeID == 0) {
			typeName="String";
		}
		else if (typeID==-1L)
		{
			typeName = "Any Type";
		}
		else if (typeID==-2L)
		{
			typeName = "not_set";
		}
		
		else {
			if (!classHash.containsKey(typeID)) {
				updateClass(typeID);
			}
			CClass c = classHash.get(typeID);
			typeName = (c != null) ? c.getReadableName() : null;
		}
		
		return typeName;
	}	

	public String getRetTypeName(long typeID) {
		String typeName = null;
		// For return types, -1 reads as "void", whereas getTypeName shows -1 as "Any Type"; every
		// other ID is delegated, so 0 gives "String".
		if (typeID==-1L)
		{
			typeName="void";
		}
		else
		{
			typeName = getTypeName(typeID);
		}
		return typeName;
	}
	
	
	public String getTypeName(CField field) {
		String ret = null;
		if (field != null)
		{	
			String typeName=null;
			long typeID = field.getType();
			typeName = getTypeName(typeID);
		
			// Cardinality 3 is a map with string keys and 2 is an array; any other value shows the
			// element type alone. For example, type 0 with cardinality 2 gives "String[]".
			switch (field.getCardinality())
			{	
				case 3:
				{
					ret=String.format(MAP_TYPE, typeName );
					break;
				}
				case 2:
				{
					ret=String.format(ARRAY_TYPE, typeName);
					break;
				}
				default:
				{
					ret=typeName;
					break;
				}
			}
		}
		return ret;
	}
	
	public String getMethodName(long methodID) {
		CMethod m=getMethod(methodID); 

		return (m!=null) ? m.getName() : null;
	}
	
	public CMethod getMethod(long methodID) {

		// A method the server does not return is not recorded, so the request repeats on each
		// call.
		if (!methodHash.containsKey(methodID))
		{
			updateMethod(methodID);
		}
		return methodHash.get(methodID);
	}
	
	public String getObjName(long objID) {
		CObject o=getObject(objID); 

		return (o!=null) ? o.getName() : null;
	}
	
	public void updateClass(long typeID) {
		CClass c = null;
		try {
			c = getServer().getCClassByID(typeID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		if ( c != null) {
			classHash.put(c.getID(), c);
		}
		else if (c == null && typeID > 0)
		{
			// Storing null keeps containsKey true, so getClass and getTypeName stop asking the
			// server about an ID it does not know. Only positive IDs get this marker.
			classHash.put(typeID, null);
		}
	};
	
	public String getObjectName(long objID) {
		// No ID-0 check here; updateObject returns at once for 0.
		if (!objHash.containsKey(objID)) {
			updateObject(objID);
		}
		CObject o = objHash.get(objID);
		return (o != null) ? o.getName() : null;
	}
	
	public List<CObject> getObjectsByType (long type) {
		List<CObject> objs = new ArrayList<CObject> ();
		// -1 is the "Any Type" ID, so it selects every object; any other value keeps only objects
		// of exactly that class. getObjects may run the bulk load first.
		if (type != -1L) {
			for (CObject o : getObjects().values()) {
				if (o.getClassID() == type) {
					objs.add(o);
				}
			}
			return objs;
		}
		else {
			objs.addAll(getObjects().values());
			return objs;
		}
	}
	
	
	/**
	 * Not called at construction; otherwise userHash fills one user at a time through getUser.
	 */
	public void initUsers() {
		User[] users = null;
		try {
			users = getServer().getProjectMembers(ctx.getProjectID());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (users != null) {
			for (User u : users) {
				userHash.put(u.getID(), u);
			}
		}
	}
	
	public User getUser(long id) {
		if (id==0) {
			return null;
		}
		if (!userHash.containsKey(id)) {
			updateUser(id);
		}
		return userHash.get(id);
	}
	
	
	private void updateUser(long id) {
		User u= null;
		try {
			u = getServer().getUserByID(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (u != null) {
			userHash.put(u.getID(),u);
		}
		
	}






	public HashMap<Long, CClass> getClasses() {
		if (!classesInitialized)
		{
			initClasses();
		}
		return classHash;
	}

	/**
	 * Raw map of field ID to CField. A class without fields, or a failed fetch, gives an empty
	 * map.
	 */
	public HashMap getFields(long classID) {
		if (!fieldsByClass.containsKey(classID)) {
			updateClassFields(classID);
		}
		return fieldsByClass.get(classID);
	}

	public void deleteClass(long classID) {
		// Drops only the class entry; the class's cached fields, methods and objects stay in their
		// maps.
		classHash.remove(classID);
	}

	public HashMap<Long, CMethod> getMethods(long classID) {
		if (!methodsByClass.containsKey(classID)) {
			updateClassMethods(classID);
		}
		return methodsByClass.get(classID);
	}
	
	/**
	 * Returns an String-Array with three elements.  Field-Type, Field Name and current Value.
	 * 
	 * @param fv
	 * @param field
	 * @return
	 */
	public String [] getTypeNameValue (CFieldValue fv, CField field) {
			String typeAsString = null;
			String valAsString = null;;
			String fieldName = null;
			if (fv != null && field != null)
			{
				typeAsString = getTypeName(field.getType());
				// The label depends on cardinality: 1 gives the field name, 2 the key in brackets
				// and 3 the key quoted in brackets, so key "a" gives ["a"]. Any other cardinality
				// leaves the name null, and all three strings are null if fv or field is null.
				switch (field.getCardinality()) {
					case 1:
						fieldName = field.getName();
						break;
					case 2:
						fieldName=String.format(ARRAY_KEY, fv.getKey());
						break;
					case 3:
						fieldName=String.format(MAP_KEY, fv.getKey());
						break;
				}
				valAsString = getValueAsStr (fv.getValue(), field.getType());
				
			}
		
			return new String[] {typeAsString, fieldName, valAsString};
	}
	
	public String [] getTypeNameValue (CFieldValue fv) {
		CField field = getField(fv.getParentObj(),fv.getFieldID());
		return getTypeNameValue( fv, field);
	}
	


	
	/**
	 * Returns an String-Array with three elements.  Field-Type, Field Name and current Value.  One element (as specified by the key value will contain
	 * the value attached to the Field.  The Other elements will contain descriptive Info for type Name und number of elements
	 * 
	 * @param valList
	 * @return
	 */
	public String [] getTypeNameValue (FieldValueContainer valList) {
		String typeAsString = null;
		String valAsString = null;;
		String fieldName = null;
		if (valList == null)
		{
			return null;
		}
		
		CField field = valList.getField(); 
		typeAsString = getTypeName(field.getType());
	
		fieldName = field.getName();
		// A single-valued field shows the value of the container's first element, or an empty
		// string when it has none. Arrays and maps show only the element type and count; for
		// example, a map holding 3 String values gives "Map<String,String>(3)".
		switch (field.getCardinality()) {
			case 1:
				
				if (valList.size() == 0)
				{
					valAsString = "";
				}
				else 
				{
					valAsString = getValueAsStr(valList.get(0).getValue(),field.getType());
				}
				break;
			case 2:
				valAsString=String.format(ARRAY_VALUES,typeAsString, valList.size());
				break;
			case 3:
				valAsString=String.format(MAP_VALUES,typeAsString,valList.size());
				break;
		}

	
		return new String[] {typeAsString, fieldName, valAsString};
}
	
	public void methodModified(CoidMessage msg) {
		updateMethod(msg.getID());
	}

	public void methodAdded(CoidMessage msg) {
		updateMethod(msg.getID());
	}

	public void methodDeleted(CoidMessage msg) {
	}

	public void methodParamModified(CoidMessage msg) {
		// A parameter change reloads the whole parent method, which re-fetches its parameter list
		// and re-indexes it.
		MethodParamMessage parmMessage= (MethodParamMessage) msg;
		updateMethod(parmMessage.getParentMethodID());
	}

	public void methodParamAdded(CoidMessage msg) {
		MethodParamMessage parmMessage= (MethodParamMessage) msg;
		updateMethod( parmMessage.getParentMethodID());
	}

	public void methodParamDeleted(CoidMessage msg) {
		MethodParamMessage parmMessage= (MethodParamMessage) msg;
		updateMethod( parmMessage.getParentMethodID());
	}

	public void fieldAdded(CoidMessage msg) {
		System.out.println("in fieldAdded vom ViewModel");
		updateField(msg.getID());
	}

	public void fieldDeleted(CoidMessage msg) {
	}

	public void fieldModified(CoidMessage msg) {
		updateField(msg.getID());
		FieldMessage fMsg= (FieldMessage) msg;
		// reload the field value containers of all objects of the field's class
	
		List<CObject> objList= getObjectsByType(fMsg.getParentClassID());
		Iterator<CObject> iter = objList.iterator();
		while (iter.hasNext())
		{	
			updateFieldValuesForObject (iter.next().getID());
		}
	}

	public void fieldValueModified(CoidMessage msg) {
		FieldValueMessage fMsg= (FieldValueMessage) msg;
		// Only the parent object's values are re-fetched, using the ID carried by the message.
		updateFieldValuesForObject(fMsg.getParentID());	
	}

	public void objectAdded(CoidMessage msg) {
		updateObject(msg.getID());	
	}

	public void objectDeleted(CoidMessage msg) {
		// A later getObject for this ID asks the server again, since the key is gone from objHash.
		objHash.remove(msg.getID());	
	}

	public void objectModified(CoidMessage msg) {
		updateObject(msg.getID());	
	}

	public void objectActivated(CoidMessage msg) {
		setActiveObjectID(msg.getID());
	}



	/**
	 * translates the value to Display-able value
	 * if Object Reference, lookup ObjectName and return, else return Value
	 * @param value
	 * @param type
	 * @return
	 */
	public String getValueAsStr (String value, long type) {
		
		long valObjID= -1;
		String retStr=null;
		
		if (value != null) 
		{
			
			// A positive type is a class, so the value is read as an object ID and the object's
			// name is returned; "42" with type 7 gives the name of object 42, or null if it is
			// unknown. Types 0, -1 and -2, or an empty value, return the value unchanged.
			// Non-numeric text under a class type prints a message and yields null.
			if (type > 0 && value.length() >0)
			{
				try
				{
					valObjID = Long.parseLong(value);
					retStr= (getObjectName(valObjID));
				}
				catch(NumberFormatException e) 
				{
					System.out.println ("Value is "+ value + " - Caught Execption " + e);
				}
			}
			else
			{
				retStr = value;
			}	
		}
		return retStr;
	}
	
	public void userAdded(CoidMessage msg) {
		long id = msg.getID();
		// Added and modified users are both re-fetched singly into userHash.
		updateUser(id);
	}
	public void userDeleted(CoidMessage msg) {
	}
	public void userModified(CoidMessage msg) {
		long id = msg.getID();
		updateUser(id);
	}





	public void classAdded(CoidMessage msg) {
		// An ID the server does not return is stored as a null marker by updateClass.
		updateClass(msg.getID());
	}


	public void classDeleted(CoidMessage msg) {
		deleteClass(msg.getID());
	}


	public void classModified(CoidMessage msg) {
		updateClass(msg.getID());
	}

	public long getActiveObjectID() {
		return activeObjectID;
	}

	public void setActiveObjectID(long activeObjectID) {
		this.activeObjectID = activeObjectID;
	}
	
	public boolean loggedUserIsObjectDirector(long objID) {
		boolean isDirector=false;
		CObject o= getObject(objID);
		if (o != null) {
			isDirector = loggedUserIsClassDirector(o.getClassID());
		}
		return isDirector;
	}
	
	public boolean loggedUserIsClassDirector(long classID) {
		long userID = ClientContext.getInstance().getLoggedUserID();
		boolean isDirector = false;
		CClass clazz = getClass(classID);
		if (clazz != null) {
			// A class with user ID 0 counts as directed by every user; otherwise only the
			// logged-in user with the same ID is director. An unknown class gives false.
			if (clazz.getUserID() == 0) {
				isDirector = true;
			}
			else {
				isDirector = (clazz.getUserID() == userID);
			}
		}
		return isDirector;
	}
	
	protected COINEDServer getServer() {
		// Every server lookup in this class goes through here, so a subclass can override it to
		// supply another server.
		return ClientContext._getServer();
	}
	
	public CClass getActorClass() {
		CObject actorObj =getActorObject();
		if (actorObj != null) {
			return getClass(actorObj.getClassID());
		}
		return null;
	}


	public Project getCurProject() {
		return curProject;
	}

	public CObject getActorObject()
	{
		// Uses the actor object ID of the project loaded at construction; getActorClass resolves
		// the actor's class from this object.
		return getObject(curProject.getActorObjID());
	}
	
}

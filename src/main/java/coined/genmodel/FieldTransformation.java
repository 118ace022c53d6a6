package coined.genmodel;

import coined.metamodel.MField;
import coined.metamodel.MUserClass;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CField;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;
import coined.server.model.MsgParam;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds MField elements and caches them, so each source ID always yields the same instance.
 */
public class FieldTransformation {

	private static final Log LOG = LogFactory.getLog(FieldTransformation.class);
	
	public static final String CONTAINER_SINGLE = "single";
	public static final String CONTAINER_MAP = "map";
	public static final String CONTAINER_ARRAY = "array";
	
	/**
	 * Separate caches keep an ID of one kind from returning a field of another kind.
	 */
	private HashMap<Long, MField> mfieldMap = new HashMap<Long, MField>();
	private HashMap<Long, MField> mparameterMap = new HashMap<Long, MField>();
	private HashMap<Long, MField> mreturnMap = new HashMap<Long, MField>();
	private HashMap<Long, MField> mlocalParameterMap = new HashMap<Long, MField>();
	
	private MetamodelFactory eFactory;
	private ClassTransformation classTransformation;
	
	public FieldTransformation(ClassTransformation classTransformation) {
		this.classTransformation = classTransformation;
		eFactory = MetamodelFactory.eINSTANCE;
	}
	
	/**
	 * This method creates a field for a class.
	 * @param mclazz - The MUserClass object The field is added to this object
	 * @param field - The CField object
	 */
	public void field2Ecore(MUserClass mclazz, CField field) {
		LOG.debug("Field: " + field.getName() + " ID: " + field.getID() + " Cadinality: " + field.getCardinality() + " Type: " + getTypeName(field.getType()));
		mclazz.getField().add(getFieldModel(field));
	}
	
	/**
	 * Creates a MField from a given CField by calling getFieldModel(String, long, int)
	 * @param field
	 * @return
	 */
	public MField getFieldModel(CField field) {
		Long id = new Long(field.getID());
		if (!mfieldMap.containsKey(id)) {
			MField mfield = getFieldModel(field.getName(), field.getType(), field.getCardinality());
			mfieldMap.put(id, mfield);
		}
		return mfieldMap.get(id);
	}

	/**
	 * Creates a MField for a method parameter (CMethodParam)
	 * @param methodParam CMethodParam
	 * @return MField from methodParam
	 */
	public MField getMethodParamModel(CMethodParam methodParam) {
		LOG.debug("MethodParam: " + methodParam.getName());
		Long id = new Long(methodParam.getID());
		if (!mparameterMap.containsKey(id)) {
			// Parameters, return values and local variables always use cardinality 1, so they are
			// always single fields.
			MField mfield = getFieldModel(methodParam.getName(), methodParam.getType(), 1);
			mfield.setParameter(true);
			mparameterMap.put(id, mfield);
		}
		return mparameterMap.get(id);
	}
	
	/**
	 * Creates MField for return msgParameter
	 * @param method CMethod
	 * @return MField from CMethod for the return msgParam 
	 */
	public MField getReturnFieldModel(CMethod method) {
		Long id = new Long(method.getID());
		if (!mreturnMap.containsKey(id)) {
			// The "__return" name is checked in getFieldModel to pick the void type for negative
			// type IDs.
			MField mfield = getFieldModel("__return", method.getRetType(), 1);
			mfield.setReturn(true);
			mreturnMap.put(id, mfield);
		}
		return mreturnMap.get(id);
	}

	/**
	 * Creates MField for a local msgParameter
	 * @param param msgParam
	 * @return MField from given msgParam 
	 */
	public MField getLocalFieldModel(MsgParam param) {
		Long id = new Long(param.getID());
		if (!mlocalParameterMap.containsKey(id)) {
			MField mfield = getFieldModel(param.getName(), param.getType(), 1);
			mfield.setLocal(true);
			mlocalParameterMap.put(id, mfield);
		}
		return mlocalParameterMap.get(id);
	}

	/**
	 * Creates a MField
	 * @param name of the CField 
	 * @param typeID of the CField 
	 * @param cardinality of the CField
	 * @return MField
	 */
	private MField getFieldModel(String name, long typeID, int cardinality) {
		MField mfield = eFactory.createMField();
		mfield.setName(name);
		mfield.setContainer(getContainer(cardinality));
		// Type ID rules: positive means a model class, 0 means String, negative means void for
		// "__return" and Object for any other name.
		if (typeID > 0) {
			mfield.setTarget(classTransformation.getModelClass(typeID));
		} else {
			// get primitive type String or Object
			if (typeID == 0) {
				mfield.setTarget(classTransformation.getStringClass());
			} else  {
				// negative type: void for return fields, Object otherwise
				if (name.equals("__return")) {
					mfield.setTarget(classTransformation.getVoidClass());
				} else {
					mfield.setTarget(classTransformation.getObjectClass());
				}
			}
		}
		return mfield;
	}
	
	
	private String getContainer(int cardinality) {
		String container;
		// Cardinality 2 gives array and 3 gives map. Every other value, 1 included, gives single.
		switch (cardinality) {
		case 2:	container = CONTAINER_ARRAY; break;
		case 3:	container = CONTAINER_MAP; break;
		default:
		case 1:	container = CONTAINER_SINGLE;
		}
		return container;
	}
	
	/**
	 * Returns the type name of a given typeID.<br>
	 * if the typeID is not positive a primitive type name is returned, otherwise the name of the corresponding Class is returned.
	 * @param typeID
	 * @return
	 */
	private String getTypeName(long typeID) {
		// Type ID 0 is "String", -1 is "void" and -2 is "not_set". Any other value is looked up as
		// a model class.
		if(typeID == 0) {
			return "String";
		} else if (typeID == -1) {
			return "void";
		} else if (typeID == -2) {
			return "not_set";
		} else {
			return classTransformation.getModelClass(typeID).getName();
		}
	}
}

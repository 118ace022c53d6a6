package coined.genmodel;

import coined.metamodel.MContainerAssociationFieldValue;
import coined.metamodel.MField;
import coined.metamodel.MFieldValue;
import coined.metamodel.MMethod;
import coined.metamodel.MSingleAssociationFieldValue;
import coined.metamodel.MUserObject;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMessage;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;
import coined.server.model.MsgParam;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds MFieldValue elements and caches them by source ID, so repeated lookups return the same
 * instance.
 */
public class FieldValueTransformation {

	private static final Log LOG = LogFactory.getLog(FieldValueTransformation.class);

	private HashMap<Long, MFieldValue> mfieldValueMap = new HashMap<Long, MFieldValue>();
	private HashMap<Long, MFieldValue> mparameterValueMap = new HashMap<Long, MFieldValue>();

	private IModelAccess modelAccess;
	private ObjectTransformation objectTransformation;
	private FieldTransformation fieldTransformation;
	private MethodTransformation methodTransformation;
	private MetamodelFactory eFactory;

	public FieldValueTransformation(IModelAccess modelAccess, ObjectTransformation objectTransformation) {
		this.modelAccess = modelAccess;
		this.objectTransformation = objectTransformation;
		this.fieldTransformation = objectTransformation.getClassTransformation().getFieldTransformation();
		this.methodTransformation = objectTransformation.getClassTransformation().getMethodTransformation();
		eFactory = MetamodelFactory.eINSTANCE;
	}

	/**
	 * This method creates the field value for a CFieldValue and adds it to a mobject.
	 * @param mobject - The MUserObject that contains the field value.
	 * @param fieldValue - The CFieldValue
	 * @throws ModelAccessException
	 */
	public void fieldValue2Ecore(MUserObject mobject, CFieldValue fieldValue) throws ModelAccessException {
		LOG.debug("FieldValue: " + fieldValue.getID() + " Field: " + fieldValue.getFieldID());

		MFieldValue mfieldValue = getFieldValueModel(fieldValue);
		// Replaces the owner set from parentObj in getFieldValueModel with the object passed in.
		mfieldValue.setOwner(mobject);

		// add field to mobject
		mobject.getFieldValue().add(mfieldValue);
	}


	/**
	 * Find the modelItem in the database and calls the corresponding field value method
	 * @param kind => 1: MsgParam
	 * 		   		  2: CFieldValue
	 * @param fieldValueID
	 * @return MFieldValue, or null for any other kind
	 */
	public MFieldValue findFieldValueModelByFieldValue(int kind, long fieldValueID) throws ModelAccessException {
		MFieldValue mfieldValue = null;
		// Any kind other than 1 or 2 returns null without a lookup.
		switch(kind) {
		case 1: {
			// MsgParam
			MsgParam param = modelAccess.findMsgParamByID(fieldValueID);
			mfieldValue = getParamFieldValueModel(param);
		} break;

		case 2: {
			// CFieldValue
			CFieldValue fieldValue = modelAccess.findCFieldValueByID(fieldValueID);
			mfieldValue = getFieldValueModel(fieldValue);
		} break;
		}

		return mfieldValue;
	}

	/**
	 * Only message parameters (kind 1) can be local. Every other kind gives false.
	 */
	public boolean isLocal(int kind, long fieldValueID) throws ModelAccessException {
		boolean ret = false;
		switch(kind) {
		case 1: {
			// MsgParam
			MsgParam param = modelAccess.findMsgParamByID(fieldValueID);
			ret = param.isLocal();
		} break;
		}
		return ret;
	}


	/**
	 * This method creates a MSingeAssociationFieldValue or MContainerAssociationFieldValue for a given CFieldValue.<br>
	 * The new model element is added to the mfieldValueMap
	 * @param fieldValue - CFieldValue
	 * @return MFieldValue
	 * @throws ModelAccessException
	 */
	private MFieldValue getFieldValueModel(CFieldValue fieldValue) throws ModelAccessException {
		Long id = new Long(fieldValue.getID());
		if (!mfieldValueMap.containsKey(id)) {
			CField field =  modelAccess.findCFieldByID(fieldValue.getFieldID());
			MField mfield = fieldTransformation.getFieldModel(field);

			MFieldValue mfieldValue;
			// Only array and map fields keep the key. Single fields have no key.
			if (mfield.getContainer().equals(FieldTransformation.CONTAINER_SINGLE)) {
				MSingleAssociationFieldValue mfv = (MSingleAssociationFieldValue) eFactory.createMSingleAssociationFieldValue();
				mfieldValue = mfv;
			} else {
				MContainerAssociationFieldValue mfv = (MContainerAssociationFieldValue) eFactory.createMContainerAssociationFieldValue();
				mfv.setKey(fieldValue.getKey());
				mfieldValue = mfv;
			}

			// add owner (MUserObject)
			mfieldValue.setOwner(objectTransformation.getModelObject(fieldValue.getParentObj()));
			mfieldValue.setName(mfield.getName());
			mfieldValue.setField(mfield);
			mfieldValueMap.put(id, mfieldValue);
		}
		return mfieldValueMap.get(id);
	}

	/**
	 * This method returns the MFieldValue for a given MsgParam. The field is
	 * <ul>
	 * <li>a parameter of a specific MMethod</li>
	 * <li>a return value of a specific MMethod</li>
	 * <li>a local variable of a specific MMethod</li>
	 * </ul>
	 * in the first case the MsgParam has a CMethodParam ID.
	 * @param param - MsgParam that is passed to a MFieldValue
	 * @return MFieldValue that corresponds to the MsgParam
	 * @throws ModelAccessException
	 */
	public MFieldValue getParamFieldValueModel(MsgParam param) throws ModelAccessException {
		Long id = new Long(param.getID());
		if (!mparameterValueMap.containsKey(id)) {
			LOG.debug("MsgParam: " + param.getID()  + " name: " + param.getName());

			MField mfield = null;
			// Checked in order: a method parameter ID wins over the local flag, and anything else
			// is a return value.
			if (param.getMethodParamID() != 0) {
				CMethodParam mp = modelAccess.findCMethodParamByID(param.getMethodParamID());
				mfield = fieldTransformation.getMethodParamModel(mp);
			} else if (param.isLocal()) {
				mfield = fieldTransformation.getLocalFieldModel(param);
			} else {
				// it is a return value
				mfield = fieldTransformation.getReturnFieldModel(getCMethod(param));
			}

			// All three kinds of field are built with cardinality 1, so this branch is always
			// taken and the value is cached.
			if (mfield.getContainer().equals(FieldTransformation.CONTAINER_SINGLE)) {
				MFieldValue mfieldValue = eFactory.createMSingleAssociationFieldValue();
				if (param.isLocal() || param.getMethodParamID() != 0) {
					mfieldValue.setName(mfield.getName());
				} else {
					// return value
					mfieldValue.setName("__ret" + param.getID());
				}
				mfieldValue.setField(mfield);

				mparameterValueMap.put(id, mfieldValue);
			}
		}
		return mparameterValueMap.get(id);
	}

	/**
	 * Returns the CMethod called by the message the MsgParam belongs to
	 * @param param - MsgParam
	 * @return CMethod
	 * @throws ModelAccessException
	 */
	private CMethod getCMethod(MsgParam param) throws ModelAccessException {
		// Goes through the message to reach the method it calls.
		CMessage me = modelAccess.findCMessageByID(param.getMsgID());
		return modelAccess.findCMethodByID(me.getMethod());
	}

	/**
	 * Returns the MMethod for the CMethod of the given MsgParam
	 * @param param
	 * @return
	 * @throws ModelAccessException
	 */
	private MMethod getMMethod(MsgParam param) throws ModelAccessException {
		return methodTransformation.getModelMethod(getCMethod(param).getID());
	}
}

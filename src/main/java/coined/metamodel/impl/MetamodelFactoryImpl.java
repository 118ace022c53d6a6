package coined.metamodel.impl;

import coined.metamodel.MBasisBlock;
import coined.metamodel.MCallMessage;
import coined.metamodel.MChatMessage;
import coined.metamodel.MClass;
import coined.metamodel.MContainerAssociationFieldValue;
import coined.metamodel.MField;
import coined.metamodel.MFieldAssignment;
import coined.metamodel.MFieldKey;
import coined.metamodel.MFieldValue;
import coined.metamodel.MIntrinsicClass;
import coined.metamodel.MMessage;
import coined.metamodel.MMethod;
import coined.metamodel.MMethodCallContext;
import coined.metamodel.MModel;
import coined.metamodel.MObject;
import coined.metamodel.MObjectAssignment;
import coined.metamodel.MReturnMessage;
import coined.metamodel.MSingleAssociationFieldValue;
import coined.metamodel.MStringObject;
import coined.metamodel.MUserClass;
import coined.metamodel.MUserObject;
import coined.metamodel.MValueAssignment;
import coined.metamodel.MetamodelFactory;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class MetamodelFactoryImpl extends EFactoryImpl implements MetamodelFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public static MetamodelFactory init() {
		try {
			MetamodelFactory theMetamodelFactory = (MetamodelFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.fernuni-hagen.de/metamodel");
			if (theMetamodelFactory != null) {
				return theMetamodelFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new MetamodelFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public MetamodelFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case MetamodelPackage.MCLASS: return createMClass();
			case MetamodelPackage.MOBJECT: return createMObject();
			case MetamodelPackage.MMETHOD: return createMMethod();
			case MetamodelPackage.MMODEL: return createMModel();
			case MetamodelPackage.MFIELD: return createMField();
			case MetamodelPackage.MVALUE_ASSIGNMENT: return createMValueAssignment();
			case MetamodelPackage.MFIELD_ASSIGNMENT: return createMFieldAssignment();
			case MetamodelPackage.MCALL_MESSAGE: return createMCallMessage();
			case MetamodelPackage.MOBJECT_ASSIGNMENT: return createMObjectAssignment();
			case MetamodelPackage.MRETURN_MESSAGE: return createMReturnMessage();
			case MetamodelPackage.MMESSAGE: return createMMessage();
			case MetamodelPackage.MFIELD_VALUE: return createMFieldValue();
			case MetamodelPackage.MSINGLE_ASSOCIATION_FIELD_VALUE: return createMSingleAssociationFieldValue();
			case MetamodelPackage.MCONTAINER_ASSOCIATION_FIELD_VALUE: return createMContainerAssociationFieldValue();
			case MetamodelPackage.MINTRINSIC_CLASS: return createMIntrinsicClass();
			case MetamodelPackage.MUSER_CLASS: return createMUserClass();
			case MetamodelPackage.MMETHOD_CALL_CONTEXT: return createMMethodCallContext();
			case MetamodelPackage.MUSER_OBJECT: return createMUserObject();
			case MetamodelPackage.MSTRING_OBJECT: return createMStringObject();
			case MetamodelPackage.MFIELD_KEY: return createMFieldKey();
			case MetamodelPackage.MBASIS_BLOCK: return createMBasisBlock();
			case MetamodelPackage.MCHAT_MESSAGE: return createMChatMessage();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public MClass createMClass() {
		MClassImpl mClass = new MClassImpl();
		return mClass;
	}

	public MObject createMObject() {
		MObjectImpl mObject = new MObjectImpl();
		return mObject;
	}

	public MMethod createMMethod() {
		MMethodImpl mMethod = new MMethodImpl();
		return mMethod;
	}

	public MModel createMModel() {
		MModelImpl mModel = new MModelImpl();
		return mModel;
	}

	public MField createMField() {
		MFieldImpl mField = new MFieldImpl();
		return mField;
	}

	public MValueAssignment createMValueAssignment() {
		MValueAssignmentImpl mValueAssignment = new MValueAssignmentImpl();
		return mValueAssignment;
	}

	public MFieldAssignment createMFieldAssignment() {
		MFieldAssignmentImpl mFieldAssignment = new MFieldAssignmentImpl();
		return mFieldAssignment;
	}

	public MCallMessage createMCallMessage() {
		MCallMessageImpl mCallMessage = new MCallMessageImpl();
		return mCallMessage;
	}

	public MObjectAssignment createMObjectAssignment() {
		MObjectAssignmentImpl mObjectAssignment = new MObjectAssignmentImpl();
		return mObjectAssignment;
	}

	public MReturnMessage createMReturnMessage() {
		MReturnMessageImpl mReturnMessage = new MReturnMessageImpl();
		return mReturnMessage;
	}

	public MMessage createMMessage() {
		MMessageImpl mMessage = new MMessageImpl();
		return mMessage;
	}

	public MFieldValue createMFieldValue() {
		MFieldValueImpl mFieldValue = new MFieldValueImpl();
		return mFieldValue;
	}

	public MSingleAssociationFieldValue createMSingleAssociationFieldValue() {
		MSingleAssociationFieldValueImpl mSingleAssociationFieldValue = new MSingleAssociationFieldValueImpl();
		return mSingleAssociationFieldValue;
	}

	public MContainerAssociationFieldValue createMContainerAssociationFieldValue() {
		MContainerAssociationFieldValueImpl mContainerAssociationFieldValue = new MContainerAssociationFieldValueImpl();
		return mContainerAssociationFieldValue;
	}

	public MIntrinsicClass createMIntrinsicClass() {
		MIntrinsicClassImpl mIntrinsicClass = new MIntrinsicClassImpl();
		return mIntrinsicClass;
	}

	public MUserClass createMUserClass() {
		MUserClassImpl mUserClass = new MUserClassImpl();
		return mUserClass;
	}

	public MMethodCallContext createMMethodCallContext() {
		MMethodCallContextImpl mMethodCallContext = new MMethodCallContextImpl();
		return mMethodCallContext;
	}

	public MUserObject createMUserObject() {
		MUserObjectImpl mUserObject = new MUserObjectImpl();
		return mUserObject;
	}

	public MStringObject createMStringObject() {
		MStringObjectImpl mStringObject = new MStringObjectImpl();
		return mStringObject;
	}

	public MFieldKey createMFieldKey() {
		MFieldKeyImpl mFieldKey = new MFieldKeyImpl();
		return mFieldKey;
	}

	public MBasisBlock createMBasisBlock() {
		MBasisBlockImpl mBasisBlock = new MBasisBlockImpl();
		return mBasisBlock;
	}

	public MChatMessage createMChatMessage() {
		MChatMessageImpl mChatMessage = new MChatMessageImpl();
		return mChatMessage;
	}

	public MetamodelPackage getMetamodelPackage() {
		return (MetamodelPackage)getEPackage();
	}

	public static MetamodelPackage getPackage() {
		return MetamodelPackage.eINSTANCE;
	}

} //MetamodelFactoryImpl

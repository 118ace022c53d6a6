package coined.metamodel;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model. It contains accessors for the meta objects to represent
 * each class and each feature of each class, and the IDs of both.
 * <!-- end-user-doc -->
 * @see coined.metamodel.MetamodelFactory
 * @generated
 */
public interface MetamodelPackage extends EPackage {
	String eNAME = "metamodel";

	String eNS_URI = "http://www.fernuni-hagen.de/metamodel";

	String eNS_PREFIX = "coined";

	MetamodelPackage eINSTANCE = coined.metamodel.impl.MetamodelPackageImpl.init();

	// Class IDs follow the order of createPackageContents; a class's feature IDs continue after
	// those of its supertype.
	int MCLASS = 0;
	int MCLASS__NAME = 0;
	int MCLASS_FEATURE_COUNT = 1;

	int MOBJECT = 1;
	int MOBJECT__CHAT_MESSAGES = 0;
	int MOBJECT__NAME = 1;
	int MOBJECT__CLAZZ = 2;
	int MOBJECT_FEATURE_COUNT = 3;

	int MMETHOD = 2;
	int MMETHOD__NAME = 0;
	int MMETHOD__PARAMETERS = 1;
	int MMETHOD__LOCAL_VARIABLES = 2;
	int MMETHOD__RETURN_FIELD = 3;
	int MMETHOD__METHOD_CALLS = 4;
	int MMETHOD__ENTRY_BLOCK = 5;
	int MMETHOD__NOT_UNDERSTANDABLE = 6;
	int MMETHOD__CLAZZ = 7;
	int MMETHOD_FEATURE_COUNT = 8;

	int MMODEL = 3;
	int MMODEL__OBJECT = 0;
	int MMODEL__CLAZZ = 1;
	int MMODEL__NAME = 2;
	int MMODEL__CALL_CONTEXT = 3;
	int MMODEL_FEATURE_COUNT = 4;

	int MFIELD = 4;
	int MFIELD__TARGET = 0;
	int MFIELD__CONTAINER = 1;
	int MFIELD__NAME = 2;
	int MFIELD__LOCAL = 3;
	int MFIELD__RETURN = 4;
	int MFIELD__PARAMETER = 5;
	int MFIELD_FEATURE_COUNT = 6;

	int MVALUE_ASSIGNMENT = 5;
	int MVALUE_ASSIGNMENT__CHAT_MESSAGES = 0;
	int MVALUE_ASSIGNMENT__DESTINATION_FIELD = 1;
	int MVALUE_ASSIGNMENT__DESTINATION_FIELD_KEY = 2;
	int MVALUE_ASSIGNMENT__VALUE = 3;
	int MVALUE_ASSIGNMENT_FEATURE_COUNT = 4;

	int MFIELD_ASSIGNMENT = 6;
	int MFIELD_ASSIGNMENT__CHAT_MESSAGES = 0;
	int MFIELD_ASSIGNMENT__DESTINATION_FIELD = 1;
	int MFIELD_ASSIGNMENT__DESTINATION_FIELD_KEY = 2;
	int MFIELD_ASSIGNMENT__SOURCE_FIELD = 3;
	int MFIELD_ASSIGNMENT__SOURCE_FIELD_KEY = 4;
	int MFIELD_ASSIGNMENT_FEATURE_COUNT = 5;

	int MASSIGNMENT = 7;
	int MASSIGNMENT__CHAT_MESSAGES = 0;
	int MASSIGNMENT__DESTINATION_FIELD = 1;
	int MASSIGNMENT__DESTINATION_FIELD_KEY = 2;
	int MASSIGNMENT_FEATURE_COUNT = 3;

	int MCALL_MESSAGE = 8;
	int MCALL_MESSAGE__CHAT_MESSAGES = 0;
	int MCALL_MESSAGE__DYNAMIC_ELEMENT = 1;
	int MCALL_MESSAGE__ID = 2;
	int MCALL_MESSAGE__CONTEXT = 3;
	int MCALL_MESSAGE__SENDER = 4;
	int MCALL_MESSAGE__RECEIVER = 5;
	int MCALL_MESSAGE__RECEIVER_METHOD = 6;
	int MCALL_MESSAGE__PARAMETER_VALUE = 7;
	int MCALL_MESSAGE__PARAMETER_VALUE_ASSIGNMENT = 8;
	int MCALL_MESSAGE__LOCAL_VARIABLE_VALUE = 9;
	int MCALL_MESSAGE__LOCAL_VARIABLE_VALUE_ASSIGNMENT = 10;
	int MCALL_MESSAGE__RECEIVER_SOURCE = 11;
	int MCALL_MESSAGE__RETURN_MESSAGE = 12;
	int MCALL_MESSAGE__RECEIVER_SOURCE_KEY = 13;
	int MCALL_MESSAGE_FEATURE_COUNT = 14;

	int MDYNAMIC_ELEMENT = 9;
	int MDYNAMIC_ELEMENT__CHAT_MESSAGES = 0;
	int MDYNAMIC_ELEMENT_FEATURE_COUNT = 1;

	int MOBJECT_ASSIGNMENT = 10;
	int MOBJECT_ASSIGNMENT__CHAT_MESSAGES = 0;
	int MOBJECT_ASSIGNMENT__DESTINATION_FIELD = 1;
	int MOBJECT_ASSIGNMENT__DESTINATION_FIELD_KEY = 2;
	int MOBJECT_ASSIGNMENT__OBJECT = 3;
	int MOBJECT_ASSIGNMENT_FEATURE_COUNT = 4;

	int MRETURN_MESSAGE = 11;
	int MRETURN_MESSAGE__CHAT_MESSAGES = 0;
	int MRETURN_MESSAGE__DYNAMIC_ELEMENT = 1;
	int MRETURN_MESSAGE__ID = 2;
	int MRETURN_MESSAGE__CONTEXT = 3;
	int MRETURN_MESSAGE__RETURN_FIELD_VALUE = 4;
	int MRETURN_MESSAGE__RETURN_VALUE_ASSIGNMENT = 5;
	int MRETURN_MESSAGE__OBJECT = 6;
	int MRETURN_MESSAGE__CALL_MESSAGE = 7;
	int MRETURN_MESSAGE_FEATURE_COUNT = 8;

	int MMESSAGE = 12;
	int MMESSAGE__CHAT_MESSAGES = 0;
	int MMESSAGE__DYNAMIC_ELEMENT = 1;
	int MMESSAGE__ID = 2;
	int MMESSAGE__CONTEXT = 3;
	int MMESSAGE_FEATURE_COUNT = 4;

	int MFIELD_VALUE = 13;
	int MFIELD_VALUE__OWNER = 0;
	int MFIELD_VALUE__FIELD = 1;
	int MFIELD_VALUE__NAME = 2;
	int MFIELD_VALUE__VALUE = 3;
	int MFIELD_VALUE_FEATURE_COUNT = 4;

	int MSINGLE_ASSOCIATION_FIELD_VALUE = 14;
	int MSINGLE_ASSOCIATION_FIELD_VALUE__OWNER = 0;
	int MSINGLE_ASSOCIATION_FIELD_VALUE__FIELD = 1;
	int MSINGLE_ASSOCIATION_FIELD_VALUE__NAME = 2;
	int MSINGLE_ASSOCIATION_FIELD_VALUE__VALUE = 3;
	int MSINGLE_ASSOCIATION_FIELD_VALUE_FEATURE_COUNT = 4;

	int MCONTAINER_ASSOCIATION_FIELD_VALUE = 15;
	int MCONTAINER_ASSOCIATION_FIELD_VALUE__OWNER = 0;
	int MCONTAINER_ASSOCIATION_FIELD_VALUE__FIELD = 1;
	int MCONTAINER_ASSOCIATION_FIELD_VALUE__NAME = 2;
	int MCONTAINER_ASSOCIATION_FIELD_VALUE__VALUE = 3;
	int MCONTAINER_ASSOCIATION_FIELD_VALUE__KEY = 4;
	int MCONTAINER_ASSOCIATION_FIELD_VALUE_FEATURE_COUNT = 5;

	int MINTRINSIC_CLASS = 16;
	int MINTRINSIC_CLASS__NAME = 0;
	int MINTRINSIC_CLASS_FEATURE_COUNT = 1;

	int MUSER_CLASS = 17;
	int MUSER_CLASS__NAME = 0;
	int MUSER_CLASS__METHOD = 1;
	int MUSER_CLASS__FIELD = 2;
	int MUSER_CLASS_FEATURE_COUNT = 3;

	int MMETHOD_CALL_CONTEXT = 18;
	int MMETHOD_CALL_CONTEXT__MESSAGE = 0;
	int MMETHOD_CALL_CONTEXT__RETURN_MESSAGE = 1;
	int MMETHOD_CALL_CONTEXT__BASIS_BLOCKS = 2;
	int MMETHOD_CALL_CONTEXT_FEATURE_COUNT = 3;

	int MUSER_OBJECT = 19;
	int MUSER_OBJECT__CHAT_MESSAGES = 0;
	int MUSER_OBJECT__NAME = 1;
	int MUSER_OBJECT__CLAZZ = 2;
	int MUSER_OBJECT__FIELD_VALUE = 3;
	int MUSER_OBJECT_FEATURE_COUNT = 4;

	int MSTRING_OBJECT = 20;
	int MSTRING_OBJECT__CHAT_MESSAGES = 0;
	int MSTRING_OBJECT__NAME = 1;
	int MSTRING_OBJECT__CLAZZ = 2;
	int MSTRING_OBJECT__VALUE = 3;
	int MSTRING_OBJECT_FEATURE_COUNT = 4;

	int MFIELD_KEY = 21;
	int MFIELD_KEY__KEY = 0;
	int MFIELD_KEY_FEATURE_COUNT = 1;

	int MBASIS_BLOCK = 22;
	int MBASIS_BLOCK__ELEMENTS = 0;
	int MBASIS_BLOCK__PREV_BLOCKS = 1;
	int MBASIS_BLOCK__NEXT_BLOCKS = 2;
	int MBASIS_BLOCK__EXPRESSION = 3;
	int MBASIS_BLOCK__OBJECT = 4;
	int MBASIS_BLOCK__ID = 5;
	int MBASIS_BLOCK_FEATURE_COUNT = 6;

	int MCHAT_MESSAGE = 23;
	int MCHAT_MESSAGE__CHAT_MESSAGES = 0;
	int MCHAT_MESSAGE__MESSAGE_TEXT = 1;
	int MCHAT_MESSAGE_FEATURE_COUNT = 2;

	EClass getMClass();
	EAttribute getMClass_Name();

	EClass getMObject();
	EAttribute getMObject_Name();
	EReference getMObject_Clazz();

	EClass getMMethod();
	EAttribute getMMethod_Name();
	EReference getMMethod_Parameters();
	EReference getMMethod_LocalVariables();
	EReference getMMethod_ReturnField();
	EReference getMMethod_MethodCalls();
	EReference getMMethod_EntryBlock();
	EAttribute getMMethod_NotUnderstandable();
	EReference getMMethod_Clazz();

	EClass getMModel();
	EReference getMModel_Object();
	EReference getMModel_Clazz();
	EAttribute getMModel_Name();
	EReference getMModel_CallContext();

	EClass getMField();
	EReference getMField_Target();
	EAttribute getMField_Container();
	EAttribute getMField_Name();
	EAttribute getMField_Local();
	EAttribute getMField_Return();
	EAttribute getMField_Parameter();

	EClass getMValueAssignment();
	EAttribute getMValueAssignment_Value();

	EClass getMFieldAssignment();
	EReference getMFieldAssignment_SourceField();
	EReference getMFieldAssignment_SourceFieldKey();

	EClass getMAssignment();
	EReference getMAssignment_DestinationField();
	EReference getMAssignment_DestinationFieldKey();

	EClass getMCallMessage();
	EReference getMCallMessage_Sender();
	EReference getMCallMessage_Receiver();
	EReference getMCallMessage_ReceiverMethod();
	EReference getMCallMessage_ParameterValue();
	EReference getMCallMessage_ParameterValueAssignment();
	EReference getMCallMessage_LocalVariableValue();
	EReference getMCallMessage_LocalVariableValueAssignment();
	EReference getMCallMessage_ReceiverSource();
	EReference getMCallMessage_ReturnMessage();
	EReference getMCallMessage_ReceiverSourceKey();

	EClass getMDynamicElement();
	EReference getMDynamicElement_ChatMessages();

	EClass getMObjectAssignment();
	EReference getMObjectAssignment_Object();

	EClass getMReturnMessage();
	EReference getMReturnMessage_ReturnFieldValue();
	EReference getMReturnMessage_ReturnValueAssignment();
	EReference getMReturnMessage_Object();
	EReference getMReturnMessage_CallMessage();

	EClass getMMessage();
	EReference getMMessage_DynamicElement();
	EAttribute getMMessage_Id();
	EReference getMMessage_Context();

	EClass getMFieldValue();
	EReference getMFieldValue_Owner();
	EReference getMFieldValue_Field();
	EAttribute getMFieldValue_Name();
	EReference getMFieldValue_Value();

	EClass getMSingleAssociationFieldValue();

	EClass getMContainerAssociationFieldValue();
	EAttribute getMContainerAssociationFieldValue_Key();

	EClass getMIntrinsicClass();

	EClass getMUserClass();
	EReference getMUserClass_Method();
	EReference getMUserClass_Field();

	EClass getMMethodCallContext();
	EReference getMMethodCallContext_Message();
	EReference getMMethodCallContext_ReturnMessage();
	EReference getMMethodCallContext_BasisBlocks();

	EClass getMUserObject();
	EReference getMUserObject_FieldValue();

	EClass getMStringObject();
	EAttribute getMStringObject_Value();

	EClass getMFieldKey();
	EReference getMFieldKey_Key();

	EClass getMBasisBlock();
	EReference getMBasisBlock_Elements();
	EReference getMBasisBlock_PrevBlocks();
	EReference getMBasisBlock_NextBlocks();
	EAttribute getMBasisBlock_Expression();
	EReference getMBasisBlock_Object();
	EAttribute getMBasisBlock_Id();

	EClass getMChatMessage();
	EAttribute getMChatMessage_MessageText();

	MetamodelFactory getMetamodelFactory();

	/**
	 * The meta objects of each class.
	 */
	interface Literals {
		EClass MCLASS = eINSTANCE.getMClass();
		EClass MOBJECT = eINSTANCE.getMObject();
		EClass MMETHOD = eINSTANCE.getMMethod();
		EClass MMODEL = eINSTANCE.getMModel();
		EClass MFIELD = eINSTANCE.getMField();
		EClass MVALUE_ASSIGNMENT = eINSTANCE.getMValueAssignment();
		EClass MFIELD_ASSIGNMENT = eINSTANCE.getMFieldAssignment();
		EClass MASSIGNMENT = eINSTANCE.getMAssignment();
		EClass MCALL_MESSAGE = eINSTANCE.getMCallMessage();
		EClass MDYNAMIC_ELEMENT = eINSTANCE.getMDynamicElement();
		EClass MOBJECT_ASSIGNMENT = eINSTANCE.getMObjectAssignment();
		EClass MRETURN_MESSAGE = eINSTANCE.getMReturnMessage();
		EClass MMESSAGE = eINSTANCE.getMMessage();
		EClass MFIELD_VALUE = eINSTANCE.getMFieldValue();
		EClass MSINGLE_ASSOCIATION_FIELD_VALUE = eINSTANCE.getMSingleAssociationFieldValue();
		EClass MCONTAINER_ASSOCIATION_FIELD_VALUE = eINSTANCE.getMContainerAssociationFieldValue();
		EClass MINTRINSIC_CLASS = eINSTANCE.getMIntrinsicClass();
		EClass MUSER_CLASS = eINSTANCE.getMUserClass();
		EClass MMETHOD_CALL_CONTEXT = eINSTANCE.getMMethodCallContext();
		EClass MUSER_OBJECT = eINSTANCE.getMUserObject();
		EClass MSTRING_OBJECT = eINSTANCE.getMStringObject();
		EClass MFIELD_KEY = eINSTANCE.getMFieldKey();
		EClass MBASIS_BLOCK = eINSTANCE.getMBasisBlock();
		EClass MCHAT_MESSAGE = eINSTANCE.getMChatMessage();
	}

} //MetamodelPackage

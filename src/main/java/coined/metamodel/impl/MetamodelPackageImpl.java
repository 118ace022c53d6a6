/*
 * Builds and exposes the Ecore description of a metamodel of 24 EClasses, with their attributes,
 * references, supertypes, multiplicities and containment. init() gets the single package instance
 * and runs createPackageContents(), then initializePackageContents(), then freezes the package.
 * createPackageContents() allocates every EClass and feature with numeric IDs.
 * initializePackageContents() names them, links supertypes and sets types, bounds and flags. The
 * feature getters look each feature up by its position in the owning class's own feature list, so
 * they depend on the order of the create calls. The two build phases must run in this order,
 * because initialization reads the objects that creation stores in the EClass fields.
 */
package coined.metamodel.impl;

import coined.metamodel.MAssignment;
import coined.metamodel.MBasisBlock;
import coined.metamodel.MCallMessage;
import coined.metamodel.MChatMessage;
import coined.metamodel.MClass;
import coined.metamodel.MContainerAssociationFieldValue;
import coined.metamodel.MDynamicElement;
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

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Holds one EClass field per metamodel class. Every field stays null until createPackageContents()
 * runs, so the EClass getters return null and the feature getters throw NullPointerException if
 * called earlier.
 */
public class MetamodelPackageImpl extends EPackageImpl implements MetamodelPackage {
	private EClass mClassEClass = null;

	/**
	 * MObject inherits from MDynamicElement, so its own features take feature IDs after the
	 * inherited chatMessages feature.
	 */
	private EClass mObjectEClass = null;

	private EClass mMethodEClass = null;

	private EClass mModelEClass = null;

	private EClass mFieldEClass = null;

	private EClass mValueAssignmentEClass = null;

	private EClass mFieldAssignmentEClass = null;

	/**
	 * Marked abstract in initializePackageContents(); MValueAssignment, MFieldAssignment and
	 * MObjectAssignment extend it.
	 */
	private EClass mAssignmentEClass = null;

	private EClass mCallMessageEClass = null;

	/**
	 * Abstract root shared by objects, assignments, messages and chat messages; its single feature
	 * takes feature ID 0 in all of them.
	 */
	private EClass mDynamicElementEClass = null;

	private EClass mObjectAssignmentEClass = null;

	private EClass mReturnMessageEClass = null;

	private EClass mMessageEClass = null;

	private EClass mFieldValueEClass = null;

	private EClass mSingleAssociationFieldValueEClass = null;

	private EClass mContainerAssociationFieldValueEClass = null;

	private EClass mIntrinsicClassEClass = null;

	private EClass mUserClassEClass = null;

	private EClass mMethodCallContextEClass = null;

	private EClass mUserObjectEClass = null;

	private EClass mStringObjectEClass = null;

	private EClass mFieldKeyEClass = null;

	private EClass mBasisBlockEClass = null;

	private EClass mChatMessageEClass = null;

	/**
	 * Das Package muss über init() initialisiert werden.
	 */
	private MetamodelPackageImpl() {
		// The URI passed here is the same key that init() uses for its registry lookups, so the
		// two strings must stay identical.
		super("http://www.fernuni-hagen.de/metamodel", MetamodelFactory.eINSTANCE);
	}

	/**
	 * Static flag shared by every call to init(). It is set before the contents are built, so a
	 * call made while building is still running takes the early registry return instead of
	 * building a second time.
	 */
	private static boolean isInited = false;

	/**
	 * Liefert das registrierte Package und initialisiert es beim ersten Aufruf.
	 */
	public static MetamodelPackage init() {
		// After the first call the package comes from the global registry by namespace URI, not
		// from a static field, so the result is whatever instance the registry holds under that
		// key.
		if (isInited)
			return (MetamodelPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.fernuni-hagen.de/metamodel");
		// Reuses an entry already registered under the URI when it is an instance of this class;
		// if the entry is of another type or absent, a fresh instance is made through the private
		// constructor.
		MetamodelPackageImpl theMetamodelPackage = (MetamodelPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.fernuni-hagen.de/metamodel") instanceof MetamodelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.fernuni-hagen.de/metamodel")
				: new MetamodelPackageImpl());
		isInited = true;

		// Creation must come first, because initializePackageContents() reads the EClass fields
		// and the features stored in them, which are null or absent before this step.
		theMetamodelPackage.createPackageContents();

		theMetamodelPackage.initializePackageContents();

		// Freezing runs after both build steps, so it covers the complete set of classes and
		// features.
		theMetamodelPackage.freeze();

		return theMetamodelPackage;
	}

	public EClass getMClass() {
		return mClassEClass;
	}

	/**
	 * Index 0 is the position in MClass's own feature list. The create call also uses feature ID
	 * 0, because MClass has no supertype, so for this class the two numbers agree.
	 */
	public EAttribute getMClass_Name() {
		return (EAttribute) mClassEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMObject() {
		return mObjectEClass;
	}

	/**
	 * Local index 0 corresponds to feature ID 1. MObject inherits chatMessages at ID 0, so
	 * createPackageContents() numbers name 1 and clazz 2, while this lookup still uses positions 0
	 * and 1.
	 */
	public EAttribute getMObject_Name() {
		return (EAttribute) mObjectEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMObject_Clazz() {
		return (EReference) mObjectEClass.getEStructuralFeatures().get(1);
	}

	public EClass getMMethod() {
		return mMethodEClass;
	}

	/**
	 * MMethod has no supertype, so indices 0 to 7 equal its feature IDs and follow the order of
	 * its create calls. Swapping two of those calls makes these getters return the wrong feature,
	 * or throw ClassCastException when an attribute sits where a reference is expected.
	 */
	public EAttribute getMMethod_Name() {
		return (EAttribute) mMethodEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMMethod_Parameters() {
		return (EReference) mMethodEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMMethod_LocalVariables() {
		return (EReference) mMethodEClass.getEStructuralFeatures().get(2);
	}

	public EReference getMMethod_ReturnField() {
		return (EReference) mMethodEClass.getEStructuralFeatures().get(3);
	}

	public EReference getMMethod_MethodCalls() {
		return (EReference) mMethodEClass.getEStructuralFeatures().get(4);
	}

	public EReference getMMethod_EntryBlock() {
		return (EReference) mMethodEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Index 6 is an attribute placed between references. The cast to EAttribute holds only while
	 * the createEAttribute call stays seventh in MMethod's sequence.
	 */
	public EAttribute getMMethod_NotUnderstandable() {
		return (EAttribute) mMethodEClass.getEStructuralFeatures().get(6);
	}

	public EReference getMMethod_Clazz() {
		return (EReference) mMethodEClass.getEStructuralFeatures().get(7);
	}

	public EClass getMModel() {
		return mModelEClass;
	}

	public EReference getMModel_Object() {
		return (EReference) mModelEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMModel_Clazz() {
		return (EReference) mModelEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getMModel_Name() {
		return (EAttribute) mModelEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Position 3 comes after the name attribute at position 2. Attributes and references share one
	 * index sequence.
	 */
	public EReference getMModel_CallContext() {
		return (EReference) mModelEClass.getEStructuralFeatures().get(3);
	}

	public EClass getMField() {
		return mFieldEClass;
	}

	public EReference getMField_Target() {
		return (EReference) mFieldEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * The container attribute is a plain string. It sits at index 1, between the target reference
	 * and the name attribute.
	 */
	public EAttribute getMField_Container() {
		return (EAttribute) mFieldEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getMField_Name() {
		return (EAttribute) mFieldEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getMField_Local() {
		return (EAttribute) mFieldEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getMField_Return() {
		return (EAttribute) mFieldEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getMField_Parameter() {
		return (EAttribute) mFieldEClass.getEStructuralFeatures().get(5);
	}

	public EClass getMValueAssignment() {
		return mValueAssignmentEClass;
	}

	/**
	 * Local index 0 corresponds to feature ID 3: chatMessages takes 0, destinationField takes 1
	 * and destinationFieldKey takes 2, all inherited through MAssignment and MDynamicElement.
	 */
	public EAttribute getMValueAssignment_Value() {
		return (EAttribute) mValueAssignmentEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMFieldAssignment() {
		return mFieldAssignmentEClass;
	}

	/**
	 * Local indices 0 and 1 correspond to feature IDs 3 and 4, after the three inherited features.
	 */
	public EReference getMFieldAssignment_SourceField() {
		return (EReference) mFieldAssignmentEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMFieldAssignment_SourceFieldKey() {
		return (EReference) mFieldAssignmentEClass.getEStructuralFeatures().get(1);
	}

	public EClass getMAssignment() {
		return mAssignmentEClass;
	}

	/**
	 * Local indices 0 and 1 correspond to feature IDs 1 and 2, because MDynamicElement contributes
	 * chatMessages at ID 0.
	 */
	public EReference getMAssignment_DestinationField() {
		return (EReference) mAssignmentEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMAssignment_DestinationFieldKey() {
		return (EReference) mAssignmentEClass.getEStructuralFeatures().get(1);
	}

	public EClass getMCallMessage() {
		return mCallMessageEClass;
	}

	/**
	 * MCallMessage's ten own references sit at local indices 0 to 9 and feature IDs 4 to 13.
	 * MMessage adds three features after the inherited chatMessages. For example,
	 * receiverSourceKey is local index 9 and feature ID 9 + 4 = 13.
	 */
	public EReference getMCallMessage_Sender() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMCallMessage_Receiver() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMCallMessage_ReceiverMethod() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(2);
	}

	public EReference getMCallMessage_ParameterValue() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(3);
	}

	public EReference getMCallMessage_ParameterValueAssignment() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(4);
	}

	public EReference getMCallMessage_LocalVariableValue() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(5);
	}

	public EReference getMCallMessage_LocalVariableValueAssignment() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(6);
	}

	public EReference getMCallMessage_ReceiverSource() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(7);
	}

	public EReference getMCallMessage_ReturnMessage() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(8);
	}

	public EReference getMCallMessage_ReceiverSourceKey() {
		return (EReference) mCallMessageEClass.getEStructuralFeatures().get(9);
	}

	public EClass getMDynamicElement() {
		return mDynamicElementEClass;
	}

	/**
	 * chatMessages has feature ID 0 in every subclass of MDynamicElement. This is why each
	 * subclass starts numbering its own features at 1 or later.
	 */
	public EReference getMDynamicElement_ChatMessages() {
		return (EReference) mDynamicElementEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMObjectAssignment() {
		return mObjectAssignmentEClass;
	}

	/**
	 * Local index 0 corresponds to feature ID 3, after chatMessages, destinationField and
	 * destinationFieldKey.
	 */
	public EReference getMObjectAssignment_Object() {
		return (EReference) mObjectAssignmentEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMReturnMessage() {
		return mReturnMessageEClass;
	}

	/**
	 * Local indices 0 to 3 correspond to feature IDs 4 to 7, the same offset of four used for
	 * MCallMessage.
	 */
	public EReference getMReturnMessage_ReturnFieldValue() {
		return (EReference) mReturnMessageEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMReturnMessage_ReturnValueAssignment() {
		return (EReference) mReturnMessageEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMReturnMessage_Object() {
		return (EReference) mReturnMessageEClass.getEStructuralFeatures().get(2);
	}

	public EReference getMReturnMessage_CallMessage() {
		return (EReference) mReturnMessageEClass.getEStructuralFeatures().get(3);
	}

	public EClass getMMessage() {
		return mMessageEClass;
	}

	/**
	 * Local indices 0 to 2 correspond to feature IDs 1 to 3.
	 */
	public EReference getMMessage_DynamicElement() {
		return (EReference) mMessageEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getMMessage_Id() {
		return (EAttribute) mMessageEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMMessage_Context() {
		return (EReference) mMessageEClass.getEStructuralFeatures().get(2);
	}

	public EClass getMFieldValue() {
		return mFieldValueEClass;
	}

	/**
	 * MFieldValue has no supertype, so its local indices and feature IDs coincide; here that is 0
	 * to 3.
	 */
	public EReference getMFieldValue_Owner() {
		return (EReference) mFieldValueEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMFieldValue_Field() {
		return (EReference) mFieldValueEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getMFieldValue_Name() {
		return (EAttribute) mFieldValueEClass.getEStructuralFeatures().get(2);
	}

	public EReference getMFieldValue_Value() {
		return (EReference) mFieldValueEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * This class adds no features and differs from MFieldValue only by its type.
	 */
	public EClass getMSingleAssociationFieldValue() {
		return mSingleAssociationFieldValueEClass;
	}

	public EClass getMContainerAssociationFieldValue() {
		return mContainerAssociationFieldValueEClass;
	}

	/**
	 * Local index 0 corresponds to feature ID 4, after the four features inherited from
	 * MFieldValue.
	 */
	public EAttribute getMContainerAssociationFieldValue_Key() {
		return (EAttribute) mContainerAssociationFieldValueEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * This class declares no features of its own and inherits only the name attribute from MClass.
	 */
	public EClass getMIntrinsicClass() {
		return mIntrinsicClassEClass;
	}

	public EClass getMUserClass() {
		return mUserClassEClass;
	}

	/**
	 * Local indices 0 and 1 correspond to feature IDs 1 and 2, after the name attribute inherited
	 * from MClass.
	 */
	public EReference getMUserClass_Method() {
		return (EReference) mUserClassEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMUserClass_Field() {
		return (EReference) mUserClassEClass.getEStructuralFeatures().get(1);
	}

	public EClass getMMethodCallContext() {
		return mMethodCallContextEClass;
	}

	/**
	 * MMethodCallContext has no supertype, so positions 0 to 2 equal its feature IDs.
	 */
	public EReference getMMethodCallContext_Message() {
		return (EReference) mMethodCallContextEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMMethodCallContext_ReturnMessage() {
		return (EReference) mMethodCallContextEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMMethodCallContext_BasisBlocks() {
		return (EReference) mMethodCallContextEClass.getEStructuralFeatures().get(2);
	}

	public EClass getMUserObject() {
		return mUserObjectEClass;
	}

	/**
	 * Local index 0 corresponds to feature ID 3, after chatMessages, name and clazz inherited
	 * through MObject.
	 */
	public EReference getMUserObject_FieldValue() {
		return (EReference) mUserObjectEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMStringObject() {
		return mStringObjectEClass;
	}

	/**
	 * Same offset as MUserObject: local index 0 corresponds to feature ID 3.
	 */
	public EAttribute getMStringObject_Value() {
		return (EAttribute) mStringObjectEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMFieldKey() {
		return mFieldKeyEClass;
	}

	public EReference getMFieldKey_Key() {
		return (EReference) mFieldKeyEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMBasisBlock() {
		return mBasisBlockEClass;
	}

	/**
	 * MBasisBlock has no supertype. Its two attributes sit at positions 3 and 5, mixed in with
	 * references, so the casts depend on that exact order.
	 */
	public EReference getMBasisBlock_Elements() {
		return (EReference) mBasisBlockEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMBasisBlock_PrevBlocks() {
		return (EReference) mBasisBlockEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMBasisBlock_NextBlocks() {
		return (EReference) mBasisBlockEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getMBasisBlock_Expression() {
		return (EAttribute) mBasisBlockEClass.getEStructuralFeatures().get(3);
	}

	public EReference getMBasisBlock_Object() {
		return (EReference) mBasisBlockEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getMBasisBlock_Id() {
		return (EAttribute) mBasisBlockEClass.getEStructuralFeatures().get(5);
	}

	public EClass getMChatMessage() {
		return mChatMessageEClass;
	}

	/**
	 * Local index 0 corresponds to feature ID 1, because MChatMessage is itself a MDynamicElement
	 * and inherits chatMessages.
	 */
	public EAttribute getMChatMessage_MessageText() {
		return (EAttribute) mChatMessageEClass.getEStructuralFeatures().get(0);
	}

	public MetamodelFactory getMetamodelFactory() {
		// Returns the factory set on the package, narrowed to MetamodelFactory. The constructor
		// installs MetamodelFactory.eINSTANCE as that factory.
		return (MetamodelFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Erzeugt die Objekte und Referenzen des Packages. Sollte diese Methode nochmals gerufen werden, wird sie nichts tun.
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		// The flag is set before anything is built, so a call that reaches this method again
		// during creation also returns early.
		isCreated = true;

		// The argument of createEClass is the classifier ID. The second argument of each
		// createEAttribute or createEReference is the feature ID, counted over all features
		// including inherited ones. The order of the calls fixes the local index that the getters
		// read.
		mClassEClass = createEClass(0);
		createEAttribute(mClassEClass, 0);

		// Creates name at feature ID 1 and clazz at feature ID 2. ID 0 belongs to chatMessages,
		// inherited from MDynamicElement.
		mObjectEClass = createEClass(1);
		createEAttribute(mObjectEClass, 1);
		createEReference(mObjectEClass, 2);

		mMethodEClass = createEClass(2);
		createEAttribute(mMethodEClass, 0);
		createEReference(mMethodEClass, 1);
		createEReference(mMethodEClass, 2);
		createEReference(mMethodEClass, 3);
		createEReference(mMethodEClass, 4);
		createEReference(mMethodEClass, 5);
		createEAttribute(mMethodEClass, 6);
		createEReference(mMethodEClass, 7);

		mModelEClass = createEClass(3);
		createEReference(mModelEClass, 0);
		createEReference(mModelEClass, 1);
		createEAttribute(mModelEClass, 2);
		createEReference(mModelEClass, 3);

		mFieldEClass = createEClass(4);
		createEReference(mFieldEClass, 0);
		createEAttribute(mFieldEClass, 1);
		createEAttribute(mFieldEClass, 2);
		createEAttribute(mFieldEClass, 3);
		createEAttribute(mFieldEClass, 4);
		createEAttribute(mFieldEClass, 5);

		// Worked numbers: chatMessages is 0, destinationField is 1, destinationFieldKey is 2, so
		// value gets 3.
		mValueAssignmentEClass = createEClass(5);
		createEAttribute(mValueAssignmentEClass, 3);

		mFieldAssignmentEClass = createEClass(6);
		createEReference(mFieldAssignmentEClass, 3);
		createEReference(mFieldAssignmentEClass, 4);

		// MAssignment is created after two of its subclasses, yet their IDs already assume its two
		// features. Supertypes are linked only later, so adding a feature to MAssignment or
		// MDynamicElement means shifting every dependent ID by hand.
		mAssignmentEClass = createEClass(7);
		createEReference(mAssignmentEClass, 1);
		createEReference(mAssignmentEClass, 2);

		// Feature IDs 4 to 13 follow chatMessages (0) and MMessage's dynamicElement, id and
		// context (1 to 3).
		mCallMessageEClass = createEClass(8);
		createEReference(mCallMessageEClass, 4);
		createEReference(mCallMessageEClass, 5);
		createEReference(mCallMessageEClass, 6);
		createEReference(mCallMessageEClass, 7);
		createEReference(mCallMessageEClass, 8);
		createEReference(mCallMessageEClass, 9);
		createEReference(mCallMessageEClass, 10);
		createEReference(mCallMessageEClass, 11);
		createEReference(mCallMessageEClass, 12);
		createEReference(mCallMessageEClass, 13);

		// Feature ID 0 here is the base of the numbering for every MDynamicElement subclass.
		mDynamicElementEClass = createEClass(9);
		createEReference(mDynamicElementEClass, 0);

		mObjectAssignmentEClass = createEClass(10);
		createEReference(mObjectAssignmentEClass, 3);

		// IDs 4 to 7, with the same four inherited features as MCallMessage.
		mReturnMessageEClass = createEClass(11);
		createEReference(mReturnMessageEClass, 4);
		createEReference(mReturnMessageEClass, 5);
		createEReference(mReturnMessageEClass, 6);
		createEReference(mReturnMessageEClass, 7);

		// IDs 1 to 3, after the inherited chatMessages at 0.
		mMessageEClass = createEClass(12);
		createEReference(mMessageEClass, 1);
		createEAttribute(mMessageEClass, 2);
		createEReference(mMessageEClass, 3);

		mFieldValueEClass = createEClass(13);
		createEReference(mFieldValueEClass, 0);
		createEReference(mFieldValueEClass, 1);
		createEAttribute(mFieldValueEClass, 2);
		createEReference(mFieldValueEClass, 3);

		// This class gets no create calls, because it declares no features of its own.
		mSingleAssociationFieldValueEClass = createEClass(14);

		// ID 4 follows owner, field, name and value (0 to 3) of MFieldValue.
		mContainerAssociationFieldValueEClass = createEClass(15);
		createEAttribute(mContainerAssociationFieldValueEClass, 4);

		// This class has no own features, so only the classifier is created.
		mIntrinsicClassEClass = createEClass(16);

		// IDs 1 and 2, after the name attribute inherited from MClass at 0.
		mUserClassEClass = createEClass(17);
		createEReference(mUserClassEClass, 1);
		createEReference(mUserClassEClass, 2);

		mMethodCallContextEClass = createEClass(18);
		createEReference(mMethodCallContextEClass, 0);
		createEReference(mMethodCallContextEClass, 1);
		createEReference(mMethodCallContextEClass, 2);

		// ID 3 follows chatMessages, name and clazz.
		mUserObjectEClass = createEClass(19);
		createEReference(mUserObjectEClass, 3);

		mStringObjectEClass = createEClass(20);
		createEAttribute(mStringObjectEClass, 3);

		mFieldKeyEClass = createEClass(21);
		createEReference(mFieldKeyEClass, 0);

		// No supertype, so the IDs run from 0 and equal the getter positions.
		mBasisBlockEClass = createEClass(22);
		createEReference(mBasisBlockEClass, 0);
		createEReference(mBasisBlockEClass, 1);
		createEReference(mBasisBlockEClass, 2);
		createEAttribute(mBasisBlockEClass, 3);
		createEReference(mBasisBlockEClass, 4);
		createEAttribute(mBasisBlockEClass, 5);

		// ID 1 follows the chatMessages feature that MChatMessage inherits as a MDynamicElement.
		mChatMessageEClass = createEClass(23);
		createEAttribute(mChatMessageEClass, 1);
	}

	private boolean isInitialized = false;

	/**
	 * Komplettiert die Initialisierung des Packages und der Klassifikatoren. Sollte diese Methode nochmals gerufen werden, wird sie nichts tun.
	 */
	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		// The namespace URI set here repeats the one passed to the constructor and used by init().
		setName("metamodel");
		setNsPrefix("coined");
		setNsURI("http://www.fernuni-hagen.de/metamodel");

		// Supertypes are linked before the initEClass calls. The feature IDs chosen in
		// createPackageContents() already assume these links. For example, the chain MUserObject,
		// MObject, MDynamicElement is what gives fieldValue ID 3.
		mObjectEClass.getESuperTypes().add(this.getMDynamicElement());
		mValueAssignmentEClass.getESuperTypes().add(this.getMAssignment());
		mFieldAssignmentEClass.getESuperTypes().add(this.getMAssignment());
		mAssignmentEClass.getESuperTypes().add(this.getMDynamicElement());
		mCallMessageEClass.getESuperTypes().add(this.getMMessage());
		mObjectAssignmentEClass.getESuperTypes().add(this.getMAssignment());
		mReturnMessageEClass.getESuperTypes().add(this.getMMessage());
		mMessageEClass.getESuperTypes().add(this.getMDynamicElement());
		mSingleAssociationFieldValueEClass.getESuperTypes().add(this.getMFieldValue());
		mContainerAssociationFieldValueEClass.getESuperTypes().add(this.getMFieldValue());
		mIntrinsicClassEClass.getESuperTypes().add(this.getMClass());
		mUserClassEClass.getESuperTypes().add(this.getMClass());
		mUserObjectEClass.getESuperTypes().add(this.getMObject());
		mStringObjectEClass.getESuperTypes().add(this.getMObject());
		mChatMessageEClass.getESuperTypes().add(this.getMDynamicElement());

		// Each initEClass call binds an EClass to its Java interface and name and sets its
		// abstract flag. Each initEAttribute or initEReference then sets the feature's type, name,
		// default value, lower and upper bound and flags. An upper bound of -1 means unbounded.
		initEClass(mClassEClass, MClass.class, "MClass", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMClass_Name(), ecorePackage.getEString(), "name", null, 0, 1, MClass.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mObjectEClass, MObject.class, "MObject", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMObject_Name(), ecorePackage.getEString(), "name", null, 0, 1, MObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The lower bound of 1 marks clazz as required. The bound is checked by validation, not
		// when the value is set. The reference is non-containment and resolves proxies, so the
		// class may live in another resource.
		initEReference(getMObject_Clazz(), this.getMClass(), null, "clazz", null, 1, 1, MObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mMethodEClass, MMethod.class, "MMethod", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMMethod_Name(), ecorePackage.getEString(), "name", null, 0, 1, MMethod.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// parameters and localVariables are both containment lists of MField. A field has only one
		// container at a time, so adding it to one list removes it from any other containment.
		initEReference(getMMethod_Parameters(), this.getMField(), null, "parameters", null, 0, -1, MMethod.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMMethod_LocalVariables(), this.getMField(), null, "localVariables", null, 0, -1, MMethod.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMMethod_ReturnField(), this.getMField(), null, "returnField", "", 0, 1, MMethod.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMMethod_MethodCalls(), this.getMMethodCallContext(), null, "methodCalls", null, 0, -1, MMethod.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Required containment of exactly one MBasisBlock owned by the method.
		initEReference(getMMethod_EntryBlock(), this.getMBasisBlock(), null, "entryBlock", null, 1, 1, MMethod.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMMethod_NotUnderstandable(), ecorePackage.getEBoolean(), "notUnderstandable", null, 0, 1, MMethod.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The type is MUserClass rather than MClass. No opposite is given (third argument null),
		// so this reference and MUserClass.method are not kept in step and each must be set
		// separately.
		initEReference(getMMethod_Clazz(), this.getMUserClass(), null, "clazz", null, 1, 1, MMethod.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mModelEClass, MModel.class, "MModel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Both lists are containments, so the model owns its objects and classes.
		initEReference(getMModel_Object(), this.getMObject(), null, "object", null, 0, -1, MModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMModel_Clazz(), this.getMClass(), null, "clazz", null, 0, -1, MModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMModel_Name(), ecorePackage.getEString(), "name", null, 0, 1, MModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A required, single-valued containment of one MMethodCallContext.
		initEReference(getMModel_CallContext(), this.getMMethodCallContext(), null, "callContext", null, 1, 1, MModel.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mFieldEClass, MField.class, "MField", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// target may point to any MClass, user-defined or intrinsic, and is required.
		initEReference(getMField_Target(), this.getMClass(), null, "target", null, 1, 1, MField.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMField_Container(), ecorePackage.getEString(), "container", null, 0, 1, MField.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMField_Name(), ecorePackage.getEString(), "name", null, 0, 1, MField.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// local, return and parameter are independent boolean attributes. Nothing here forces
		// exactly one of them to be true.
		initEAttribute(getMField_Local(), ecorePackage.getEBoolean(), "local", null, 0, 1, MField.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMField_Return(), ecorePackage.getEBoolean(), "return", null, 0, 1, MField.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMField_Parameter(), ecorePackage.getEBoolean(), "parameter", null, 0, 1, MField.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mValueAssignmentEClass, MValueAssignment.class, "MValueAssignment", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMValueAssignment_Value(), ecorePackage.getEString(), "value", null, 0, 1, MValueAssignment.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mFieldAssignmentEClass, MFieldAssignment.class, "MFieldAssignment", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The field value itself is only referenced, while the key object is contained by the
		// assignment.
		initEReference(getMFieldAssignment_SourceField(), this.getMFieldValue(), null, "sourceField", null, 1, 1, MFieldAssignment.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMFieldAssignment_SourceFieldKey(), this.getMFieldKey(), null, "sourceFieldKey", "", 1, 1, MFieldAssignment.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Marked abstract. Its concrete subtypes in this package are MValueAssignment,
		// MFieldAssignment and MObjectAssignment.
		initEClass(mAssignmentEClass, MAssignment.class, "MAssignment", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMAssignment_DestinationField(), this.getMFieldValue(), null, "destinationField", null, 1, 1, MAssignment.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMAssignment_DestinationFieldKey(), this.getMFieldKey(), null, "destinationFieldKey", null, 1, 1, MAssignment.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mCallMessageEClass, MCallMessage.class, "MCallMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// sender and receiver are both required, non-containment references to MObject.
		initEReference(getMCallMessage_Sender(), this.getMObject(), null, "sender", null, 1, 1, MCallMessage.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMCallMessage_Receiver(), this.getMObject(), null, "receiver", null, 1, 1, MCallMessage.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMCallMessage_ReceiverMethod(), this.getMMethod(), null, "receiverMethod", null, 1, 1, MCallMessage.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Parameter values are contained by the message, but parameterValueAssignment only
		// references assignments. Those assignments must be contained by some other feature to be
		// part of a resource.
		initEReference(getMCallMessage_ParameterValue(), this.getMFieldValue(), null, "parameterValue", null, 0, -1, MCallMessage.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMCallMessage_ParameterValueAssignment(), this.getMAssignment(), null, "parameterValueAssignment", null, 0, -1, MCallMessage.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMCallMessage_LocalVariableValue(), this.getMFieldValue(), null, "localVariableValue", null, 0, -1, MCallMessage.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMCallMessage_LocalVariableValueAssignment(), this.getMAssignment(), null, "localVariableValueAssignment", null, 0, -1,
				MCallMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		// receiverSource is optional (0..1), while receiverSourceKey below is required containment
		// (1..1).
		initEReference(getMCallMessage_ReceiverSource(), this.getMFieldValue(), null, "receiverSource", null, 0, 1, MCallMessage.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The return message is contained here. MReturnMessage.callMessage points back without
		// being declared as the opposite, so both links must be set separately.
		initEReference(getMCallMessage_ReturnMessage(), this.getMReturnMessage(), null, "returnMessage", null, 0, 1, MCallMessage.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMCallMessage_ReceiverSourceKey(), this.getMFieldKey(), null, "receiverSourceKey", null, 1, 1, MCallMessage.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Abstract. chatMessages is non-containment, so chat messages need another container.
		// Since MChatMessage is itself a MDynamicElement, MBasisBlock.elements or
		// MMessage.dynamicElement can hold them.
		initEClass(mDynamicElementEClass, MDynamicElement.class, "MDynamicElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMDynamicElement_ChatMessages(), this.getMChatMessage(), null, "chatMessages", null, 0, -1, MDynamicElement.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mObjectAssignmentEClass, MObjectAssignment.class, "MObjectAssignment", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMObjectAssignment_Object(), this.getMObject(), null, "object", null, 1, 1, MObjectAssignment.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mReturnMessageEClass, MReturnMessage.class, "MReturnMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The return value is contained here, while the assignment that uses it is optional.
		initEReference(getMReturnMessage_ReturnFieldValue(), this.getMFieldValue(), null, "returnFieldValue", null, 1, 1, MReturnMessage.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMReturnMessage_ReturnValueAssignment(), this.getMAssignment(), null, "returnValueAssignment", null, 0, 1, MReturnMessage.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMReturnMessage_Object(), this.getMObject(), null, "object", null, 0, 1, MReturnMessage.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMReturnMessage_CallMessage(), this.getMCallMessage(), null, "callMessage", null, 1, 1, MReturnMessage.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mMessageEClass, MMessage.class, "MMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// A containment list of dynamic elements. Because MMessage is itself a MDynamicElement,
		// messages can be nested inside messages.
		initEReference(getMMessage_DynamicElement(), this.getMDynamicElement(), null, "dynamicElement", null, 0, -1, MMessage.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// id is an EInt and is not flagged as an ID attribute, so serialization does not use it to
		// identify objects.
		initEAttribute(getMMessage_Id(), ecorePackage.getEInt(), "id", null, 0, 1, MMessage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMMessage_Context(), this.getMMethodCallContext(), null, "context", null, 1, 1, MMessage.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mFieldValueEClass, MFieldValue.class, "MFieldValue", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// owner is a plain reference, not declared as the opposite of MUserObject.fieldValue. The
		// container of a field value and its owner are recorded separately.
		initEReference(getMFieldValue_Owner(), this.getMDynamicElement(), null, "owner", null, 1, 1, MFieldValue.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMFieldValue_Field(), this.getMField(), null, "field", null, 1, 1, MFieldValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMFieldValue_Name(), ecorePackage.getEString(), "name", null, 0, 1, MFieldValue.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// value is transient, so it is not written when the model is serialized. It is empty after
		// loading, even though its lower bound is 1.
		initEReference(getMFieldValue_Value(), this.getMObject(), null, "value", null, 1, 1, MFieldValue.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mSingleAssociationFieldValueEClass, MSingleAssociationFieldValue.class, "MSingleAssociationFieldValue", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);

		initEClass(mContainerAssociationFieldValueEClass, MContainerAssociationFieldValue.class, "MContainerAssociationFieldValue", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The key of a container association is stored as a plain string.
		initEAttribute(getMContainerAssociationFieldValue_Key(), ecorePackage.getEString(), "key", null, 0, 1, MContainerAssociationFieldValue.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mIntrinsicClassEClass, MIntrinsicClass.class, "MIntrinsicClass", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(mUserClassEClass, MUserClass.class, "MUserClass", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// A user class contains its methods and fields, so deleting the class removes them with
		// it.
		initEReference(getMUserClass_Method(), this.getMMethod(), null, "method", null, 0, -1, MUserClass.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMUserClass_Field(), this.getMField(), null, "field", "", 0, -1, MUserClass.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mMethodCallContextEClass, MMethodCallContext.class, "MMethodCallContext", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// message and returnMessage are optional plain references. Only basisBlocks is contained
		// by the context.
		initEReference(getMMethodCallContext_Message(), this.getMCallMessage(), null, "message", null, 0, 1, MMethodCallContext.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMMethodCallContext_ReturnMessage(), this.getMReturnMessage(), null, "returnMessage", null, 0, 1, MMethodCallContext.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMMethodCallContext_BasisBlocks(), this.getMBasisBlock(), null, "basisBlocks", null, 0, -1, MMethodCallContext.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mUserObjectEClass, MUserObject.class, "MUserObject", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// fieldValue is a containment list, so each MFieldValue placed here is owned by this user
		// object.
		initEReference(getMUserObject_FieldValue(), this.getMFieldValue(), null, "fieldValue", "", 0, -1, MUserObject.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mStringObjectEClass, MStringObject.class, "MStringObject", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMStringObject_Value(), ecorePackage.getEString(), "value", null, 0, 1, MStringObject.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mFieldKeyEClass, MFieldKey.class, "MFieldKey", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// key is a many-valued, non-containment list of MFieldValue. The referenced field values
		// are owned elsewhere.
		initEReference(getMFieldKey_Key(), this.getMFieldValue(), null, "key", null, 0, -1, MFieldKey.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mBasisBlockEClass, MBasisBlock.class, "MBasisBlock", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// elements contains the block's dynamic elements. prevBlocks and nextBlocks are plain
		// lists with no declared opposites, so both directions of a control-flow edge must be
		// added by the caller.
		initEReference(getMBasisBlock_Elements(), this.getMDynamicElement(), null, "elements", null, 0, -1, MBasisBlock.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMBasisBlock_PrevBlocks(), this.getMBasisBlock(), null, "prevBlocks", null, 0, -1, MBasisBlock.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMBasisBlock_NextBlocks(), this.getMBasisBlock(), null, "nextBlocks", null, 0, -1, MBasisBlock.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMBasisBlock_Expression(), ecorePackage.getEString(), "expression", null, 0, 1, MBasisBlock.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Each block requires exactly one referenced MObject.
		initEReference(getMBasisBlock_Object(), this.getMObject(), null, "object", null, 1, 1, MBasisBlock.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// This id is an EString, unlike the EInt id of MMessage.
		initEAttribute(getMBasisBlock_Id(), ecorePackage.getEString(), "id", null, 0, 1, MBasisBlock.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mChatMessageEClass, MChatMessage.class, "MChatMessage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The text of a chat message is a single optional string.
		initEAttribute(getMChatMessage_MessageText(), ecorePackage.getEString(), "messageText", null, 0, 1, MChatMessage.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Places the package in a resource under its namespace URI, so that serialized models can
		// refer to these classes by that URI.
		createResource("http://www.fernuni-hagen.de/metamodel");
	}

}

package coined.metamodel.util;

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
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see coined.metamodel.MetamodelPackage
 * @generated
 */
public class MetamodelAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static MetamodelPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public MetamodelAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = MetamodelPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected MetamodelSwitch modelSwitch =
		new MetamodelSwitch() {
			public Object caseMClass(MClass object) {
				return createMClassAdapter();
			}
			public Object caseMObject(MObject object) {
				return createMObjectAdapter();
			}
			public Object caseMMethod(MMethod object) {
				return createMMethodAdapter();
			}
			public Object caseMModel(MModel object) {
				return createMModelAdapter();
			}
			public Object caseMField(MField object) {
				return createMFieldAdapter();
			}
			public Object caseMValueAssignment(MValueAssignment object) {
				return createMValueAssignmentAdapter();
			}
			public Object caseMFieldAssignment(MFieldAssignment object) {
				return createMFieldAssignmentAdapter();
			}
			public Object caseMAssignment(MAssignment object) {
				return createMAssignmentAdapter();
			}
			public Object caseMCallMessage(MCallMessage object) {
				return createMCallMessageAdapter();
			}
			public Object caseMDynamicElement(MDynamicElement object) {
				return createMDynamicElementAdapter();
			}
			public Object caseMObjectAssignment(MObjectAssignment object) {
				return createMObjectAssignmentAdapter();
			}
			public Object caseMReturnMessage(MReturnMessage object) {
				return createMReturnMessageAdapter();
			}
			public Object caseMMessage(MMessage object) {
				return createMMessageAdapter();
			}
			public Object caseMFieldValue(MFieldValue object) {
				return createMFieldValueAdapter();
			}
			public Object caseMSingleAssociationFieldValue(MSingleAssociationFieldValue object) {
				return createMSingleAssociationFieldValueAdapter();
			}
			public Object caseMContainerAssociationFieldValue(MContainerAssociationFieldValue object) {
				return createMContainerAssociationFieldValueAdapter();
			}
			public Object caseMIntrinsicClass(MIntrinsicClass object) {
				return createMIntrinsicClassAdapter();
			}
			public Object caseMUserClass(MUserClass object) {
				return createMUserClassAdapter();
			}
			public Object caseMMethodCallContext(MMethodCallContext object) {
				return createMMethodCallContextAdapter();
			}
			public Object caseMUserObject(MUserObject object) {
				return createMUserObjectAdapter();
			}
			public Object caseMStringObject(MStringObject object) {
				return createMStringObjectAdapter();
			}
			public Object caseMFieldKey(MFieldKey object) {
				return createMFieldKeyAdapter();
			}
			public Object caseMBasisBlock(MBasisBlock object) {
				return createMBasisBlockAdapter();
			}
			public Object caseMChatMessage(MChatMessage object) {
				return createMChatMessageAdapter();
			}
			public Object defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return (Adapter)modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MClass <em>MClass</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MClass
	 * @generated
	 */
	public Adapter createMClassAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MObject <em>MObject</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MObject
	 * @generated
	 */
	public Adapter createMObjectAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MMethod <em>MMethod</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MMethod
	 * @generated
	 */
	public Adapter createMMethodAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MModel <em>MModel</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MModel
	 * @generated
	 */
	public Adapter createMModelAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MField <em>MField</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MField
	 * @generated
	 */
	public Adapter createMFieldAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MValueAssignment <em>MValue Assignment</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MValueAssignment
	 * @generated
	 */
	public Adapter createMValueAssignmentAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MFieldAssignment <em>MField Assignment</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MFieldAssignment
	 * @generated
	 */
	public Adapter createMFieldAssignmentAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MAssignment <em>MAssignment</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MAssignment
	 * @generated
	 */
	public Adapter createMAssignmentAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MCallMessage <em>MCall Message</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MCallMessage
	 * @generated
	 */
	public Adapter createMCallMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MDynamicElement <em>MDynamic Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MDynamicElement
	 * @generated
	 */
	public Adapter createMDynamicElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MObjectAssignment <em>MObject Assignment</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MObjectAssignment
	 * @generated
	 */
	public Adapter createMObjectAssignmentAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MReturnMessage <em>MReturn Message</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MReturnMessage
	 * @generated
	 */
	public Adapter createMReturnMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MMessage <em>MMessage</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MMessage
	 * @generated
	 */
	public Adapter createMMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MFieldValue <em>MField Value</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MFieldValue
	 * @generated
	 */
	public Adapter createMFieldValueAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MSingleAssociationFieldValue <em>MSingle Association Field Value</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MSingleAssociationFieldValue
	 * @generated
	 */
	public Adapter createMSingleAssociationFieldValueAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MContainerAssociationFieldValue <em>MContainer Association Field Value</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MContainerAssociationFieldValue
	 * @generated
	 */
	public Adapter createMContainerAssociationFieldValueAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MIntrinsicClass <em>MIntrinsic Class</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MIntrinsicClass
	 * @generated
	 */
	public Adapter createMIntrinsicClassAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MUserClass <em>MUser Class</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MUserClass
	 * @generated
	 */
	public Adapter createMUserClassAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MMethodCallContext <em>MMethod Call Context</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MMethodCallContext
	 * @generated
	 */
	public Adapter createMMethodCallContextAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MUserObject <em>MUser Object</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MUserObject
	 * @generated
	 */
	public Adapter createMUserObjectAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MStringObject <em>MString Object</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MStringObject
	 * @generated
	 */
	public Adapter createMStringObjectAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MFieldKey <em>MField Key</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MFieldKey
	 * @generated
	 */
	public Adapter createMFieldKeyAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MBasisBlock <em>MBasis Block</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MBasisBlock
	 * @generated
	 */
	public Adapter createMBasisBlockAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for a target of type '{@link coined.metamodel.MChatMessage <em>MChat Message</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see coined.metamodel.MChatMessage
	 * @generated
	 */
	public Adapter createMChatMessageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}

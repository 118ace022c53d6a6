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

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see coined.metamodel.MetamodelPackage
 * @generated
 */
public class MetamodelSwitch {
	/**
	 * The cached model package
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static MetamodelPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public MetamodelSwitch() {
		if (modelPackage == null) {
			modelPackage = MetamodelPackage.eINSTANCE;
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
	 */
	public Object doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		}
		else {
			List eSuperTypes = theEClass.getESuperTypes();
			return
				eSuperTypes.isEmpty() ?
					defaultCase(theEObject) :
					doSwitch((EClass)eSuperTypes.get(0), theEObject);
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// case labels are the classifier IDs of the model's classes
		switch (classifierID) {
			case MetamodelPackage.MCLASS: {
				MClass mClass = (MClass)theEObject;
				Object result = caseMClass(mClass);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MOBJECT: {
				MObject mObject = (MObject)theEObject;
				Object result = caseMObject(mObject);
				if (result == null) result = caseMDynamicElement(mObject);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MMETHOD: {
				MMethod mMethod = (MMethod)theEObject;
				Object result = caseMMethod(mMethod);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MMODEL: {
				MModel mModel = (MModel)theEObject;
				Object result = caseMModel(mModel);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MFIELD: {
				MField mField = (MField)theEObject;
				Object result = caseMField(mField);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MVALUE_ASSIGNMENT: {
				MValueAssignment mValueAssignment = (MValueAssignment)theEObject;
				Object result = caseMValueAssignment(mValueAssignment);
				if (result == null) result = caseMAssignment(mValueAssignment);
				if (result == null) result = caseMDynamicElement(mValueAssignment);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MFIELD_ASSIGNMENT: {
				MFieldAssignment mFieldAssignment = (MFieldAssignment)theEObject;
				Object result = caseMFieldAssignment(mFieldAssignment);
				if (result == null) result = caseMAssignment(mFieldAssignment);
				if (result == null) result = caseMDynamicElement(mFieldAssignment);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MASSIGNMENT: {
				MAssignment mAssignment = (MAssignment)theEObject;
				Object result = caseMAssignment(mAssignment);
				if (result == null) result = caseMDynamicElement(mAssignment);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MCALL_MESSAGE: {
				MCallMessage mCallMessage = (MCallMessage)theEObject;
				Object result = caseMCallMessage(mCallMessage);
				if (result == null) result = caseMMessage(mCallMessage);
				if (result == null) result = caseMDynamicElement(mCallMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MDYNAMIC_ELEMENT: {
				MDynamicElement mDynamicElement = (MDynamicElement)theEObject;
				Object result = caseMDynamicElement(mDynamicElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MOBJECT_ASSIGNMENT: {
				MObjectAssignment mObjectAssignment = (MObjectAssignment)theEObject;
				Object result = caseMObjectAssignment(mObjectAssignment);
				if (result == null) result = caseMAssignment(mObjectAssignment);
				if (result == null) result = caseMDynamicElement(mObjectAssignment);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MRETURN_MESSAGE: {
				MReturnMessage mReturnMessage = (MReturnMessage)theEObject;
				Object result = caseMReturnMessage(mReturnMessage);
				if (result == null) result = caseMMessage(mReturnMessage);
				if (result == null) result = caseMDynamicElement(mReturnMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MMESSAGE: {
				MMessage mMessage = (MMessage)theEObject;
				Object result = caseMMessage(mMessage);
				if (result == null) result = caseMDynamicElement(mMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MFIELD_VALUE: {
				MFieldValue mFieldValue = (MFieldValue)theEObject;
				Object result = caseMFieldValue(mFieldValue);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MSINGLE_ASSOCIATION_FIELD_VALUE: {
				MSingleAssociationFieldValue mSingleAssociationFieldValue = (MSingleAssociationFieldValue)theEObject;
				Object result = caseMSingleAssociationFieldValue(mSingleAssociationFieldValue);
				if (result == null) result = caseMFieldValue(mSingleAssociationFieldValue);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MCONTAINER_ASSOCIATION_FIELD_VALUE: {
				MContainerAssociationFieldValue mContainerAssociationFieldValue = (MContainerAssociationFieldValue)theEObject;
				Object result = caseMContainerAssociationFieldValue(mContainerAssociationFieldValue);
				if (result == null) result = caseMFieldValue(mContainerAssociationFieldValue);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MINTRINSIC_CLASS: {
				MIntrinsicClass mIntrinsicClass = (MIntrinsicClass)theEObject;
				Object result = caseMIntrinsicClass(mIntrinsicClass);
				if (result == null) result = caseMClass(mIntrinsicClass);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MUSER_CLASS: {
				MUserClass mUserClass = (MUserClass)theEObject;
				Object result = caseMUserClass(mUserClass);
				if (result == null) result = caseMClass(mUserClass);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MMETHOD_CALL_CONTEXT: {
				MMethodCallContext mMethodCallContext = (MMethodCallContext)theEObject;
				Object result = caseMMethodCallContext(mMethodCallContext);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MUSER_OBJECT: {
				MUserObject mUserObject = (MUserObject)theEObject;
				Object result = caseMUserObject(mUserObject);
				if (result == null) result = caseMObject(mUserObject);
				if (result == null) result = caseMDynamicElement(mUserObject);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MSTRING_OBJECT: {
				MStringObject mStringObject = (MStringObject)theEObject;
				Object result = caseMStringObject(mStringObject);
				if (result == null) result = caseMObject(mStringObject);
				if (result == null) result = caseMDynamicElement(mStringObject);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MFIELD_KEY: {
				MFieldKey mFieldKey = (MFieldKey)theEObject;
				Object result = caseMFieldKey(mFieldKey);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MBASIS_BLOCK: {
				MBasisBlock mBasisBlock = (MBasisBlock)theEObject;
				Object result = caseMBasisBlock(mBasisBlock);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case MetamodelPackage.MCHAT_MESSAGE: {
				MChatMessage mChatMessage = (MChatMessage)theEObject;
				Object result = caseMChatMessage(mChatMessage);
				if (result == null) result = caseMDynamicElement(mChatMessage);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default: return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MClass</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MClass</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMClass(MClass object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMObject(MObject object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MMethod</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MMethod</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMMethod(MMethod object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MModel</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MModel</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMModel(MModel object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MField</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MField</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMField(MField object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MValue Assignment</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MValue Assignment</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMValueAssignment(MValueAssignment object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MField Assignment</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MField Assignment</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMFieldAssignment(MFieldAssignment object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MAssignment</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MAssignment</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMAssignment(MAssignment object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MCall Message</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MCall Message</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMCallMessage(MCallMessage object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MDynamic Element</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MDynamic Element</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMDynamicElement(MDynamicElement object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MObject Assignment</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MObject Assignment</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMObjectAssignment(MObjectAssignment object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MReturn Message</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MReturn Message</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMReturnMessage(MReturnMessage object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MMessage</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MMessage</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMMessage(MMessage object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MField Value</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MField Value</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMFieldValue(MFieldValue object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MSingle Association Field Value</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MSingle Association Field Value</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMSingleAssociationFieldValue(MSingleAssociationFieldValue object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MContainer Association Field Value</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MContainer Association Field Value</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMContainerAssociationFieldValue(MContainerAssociationFieldValue object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MIntrinsic Class</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MIntrinsic Class</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMIntrinsicClass(MIntrinsicClass object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MUser Class</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MUser Class</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMUserClass(MUserClass object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MMethod Call Context</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MMethod Call Context</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMMethodCallContext(MMethodCallContext object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MUser Object</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MUser Object</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMUserObject(MUserObject object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MString Object</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MString Object</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMStringObject(MStringObject object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MField Key</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MField Key</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMFieldKey(MFieldKey object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MBasis Block</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MBasis Block</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMBasisBlock(MBasisBlock object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>MChat Message</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>MChat Message</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public Object caseMChatMessage(MChatMessage object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public Object defaultCase(EObject object) {
		return null;
	}

}

package coined.metamodel;

import org.eclipse.emf.common.util.EList;

public interface MCallMessage extends MMessage {

	/**
	 * Returns the value of the '<em><b>Sender</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sender</em>' reference.
	 * @see #setSender(MObject)
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_Sender()
	 * @model required="true" transient="true"
	 * @generated
	 */
	MObject getSender();

	/**
	 * Sets the value of the '{@link coined.metamodel.MCallMessage#getSender <em>Sender</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sender</em>' reference.
	 * @see #getSender()
	 * @generated
	 */
	void setSender(MObject value);

	/**
	 * Returns the value of the '<em><b>Receiver</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Receiver</em>' reference.
	 * @see #setReceiver(MObject)
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_Receiver()
	 * @model resolveProxies="false" required="true" transient="true"
	 * @generated
	 */
	MObject getReceiver();

	/**
	 * Sets the value of the '{@link coined.metamodel.MCallMessage#getReceiver <em>Receiver</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Receiver</em>' reference.
	 * @see #getReceiver()
	 * @generated
	 */
	void setReceiver(MObject value);

	/**
	 * Returns the value of the '<em><b>Receiver Method</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Receiver Method</em>' reference.
	 * @see #setReceiverMethod(MMethod)
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_ReceiverMethod()
	 * @model required="true"
	 * @generated
	 */
	MMethod getReceiverMethod();

	/**
	 * Sets the value of the '{@link coined.metamodel.MCallMessage#getReceiverMethod <em>Receiver Method</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Receiver Method</em>' reference.
	 * @see #getReceiverMethod()
	 * @generated
	 */
	void setReceiverMethod(MMethod value);

	/**
	 * Returns the value of the '<em><b>Parameter Value</b></em>' containment reference list.
	 * The list contents are of type {@link coined.metamodel.MFieldValue}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Parameter Value</em>' containment reference list.
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_ParameterValue()
	 * @model containment="true"
	 * @generated
	 */
	EList getParameterValue();

	/**
	 * Returns the value of the '<em><b>Parameter Value Assignment</b></em>' containment reference list.
	 * The list contents are of type {@link coined.metamodel.MFieldAssignment}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Parameter Value Assignment</em>' containment reference list.
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_ParameterValueAssignment()
	 * @model containment="true"
	 * @generated
	 */
	EList getParameterValueAssignment();

	/**
	 * Returns the value of the '<em><b>Local Variable Value</b></em>' containment reference list.
	 * The list contents are of type {@link coined.metamodel.MFieldValue}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Local Variable Value</em>' containment reference list.
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_LocalVariableValue()
	 * @model containment="true"
	 * @generated
	 */
	EList getLocalVariableValue();

	/**
	 * Returns the value of the '<em><b>Local Variable Value Assignment</b></em>' containment reference list.
	 * The list contents are of type {@link coined.metamodel.MFieldAssignment}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Local Variable Value Assignment</em>' containment reference list.
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_LocalVariableValueAssignment()
	 * @model containment="true"
	 * @generated
	 */
	EList getLocalVariableValueAssignment();

	/**
	 * Returns the value of the '<em><b>Receiver Source</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Receiver Source</em>' reference.
	 * @see #setReceiverSource(MFieldValue)
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_ReceiverSource()
	 * @model resolveProxies="false" required="true" transient="true"
	 * @generated
	 */
	MFieldValue getReceiverSource();

	/**
	 * Sets the value of the '{@link coined.metamodel.MCallMessage#getReceiverSource <em>Receiver Source</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Receiver Source</em>' reference.
	 * @see #getReceiverSource()
	 * @generated
	 */
	void setReceiverSource(MFieldValue value);

	/**
	 * Returns the value of the '<em><b>Return Message</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Return Message</em>' reference.
	 * @see #setReturnMessage(MReturnMessage)
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_ReturnMessage()
	 * @model required="true"
	 * @generated
	 */
	MReturnMessage getReturnMessage();

	/**
	 * Sets the value of the '{@link coined.metamodel.MCallMessage#getReturnMessage <em>Return Message</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Return Message</em>' reference.
	 * @see #getReturnMessage()
	 * @generated
	 */
	void setReturnMessage(MReturnMessage value);

	/**
	 * Returns the value of the '<em><b>Receiver Source Key</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Receiver Source Key</em>' containment reference.
	 * @see #setReceiverSourceKey(MFieldKey)
	 * @see coined.metamodel.MetamodelPackage#getMCallMessage_ReceiverSourceKey()
	 * @model containment="true" required="true"
	 * @generated
	 */
	MFieldKey getReceiverSourceKey();

	/**
	 * Sets the value of the '{@link coined.metamodel.MCallMessage#getReceiverSourceKey <em>Receiver Source Key</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Receiver Source Key</em>' containment reference.
	 * @see #getReceiverSourceKey()
	 * @generated
	 */
	void setReceiverSourceKey(MFieldKey value);

} // MCallMessage

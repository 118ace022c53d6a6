package coined.metamodel;

public interface MReturnMessage extends MMessage {

	/**
	 * Returns the value of the '<em><b>Return Field Value</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Return Field Value</em>' reference.
	 * @see #setReturnFieldValue(MFieldValue)
	 * @see coined.metamodel.MetamodelPackage#getMReturnMessage_ReturnFieldValue()
	 * @model resolveProxies="false" transient="true"
	 * @generated
	 */
	MFieldValue getReturnFieldValue();

	/**
	 * Sets the value of the '{@link coined.metamodel.MReturnMessage#getReturnFieldValue <em>Return Field Value</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Return Field Value</em>' reference.
	 * @see #getReturnFieldValue()
	 * @generated
	 */
	void setReturnFieldValue(MFieldValue value);

	/**
	 * Returns the value of the '<em><b>Return Value Assignment</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Return Value Assignment</em>' containment reference.
	 * @see #setReturnValueAssignment(MAssignment)
	 * @see coined.metamodel.MetamodelPackage#getMReturnMessage_ReturnValueAssignment()
	 * @model containment="true"
	 * @generated
	 */
	MAssignment getReturnValueAssignment();

	/**
	 * Sets the value of the '{@link coined.metamodel.MReturnMessage#getReturnValueAssignment <em>Return Value Assignment</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Return Value Assignment</em>' containment reference.
	 * @see #getReturnValueAssignment()
	 * @generated
	 */
	void setReturnValueAssignment(MAssignment value);

    /**
     * Returns the value of the '<em><b>Object</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Object</em>' reference.
     * @see #setObject(MObject)
     * @see coined.metamodel.MetamodelPackage#getMReturnMessage_Object()
     * @model resolveProxies="false" required="true" transient="true"
     * @generated
     */
    MObject getObject();

    /**
     * Sets the value of the '{@link coined.metamodel.MReturnMessage#getObject <em>Object</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Object</em>' reference.
     * @see #getObject()
     * @generated
     */
    void setObject(MObject value);

    /**
     * Returns the value of the '<em><b>Call Message</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Call Message</em>' reference.
     * @see #setCallMessage(MCallMessage)
     * @see coined.metamodel.MetamodelPackage#getMReturnMessage_CallMessage()
     * @model required="true"
     * @generated
     */
    MCallMessage getCallMessage();

    /**
     * Sets the value of the '{@link coined.metamodel.MReturnMessage#getCallMessage <em>Call Message</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Call Message</em>' reference.
     * @see #getCallMessage()
     * @generated
     */
    void setCallMessage(MCallMessage value);

} // MReturnMessage

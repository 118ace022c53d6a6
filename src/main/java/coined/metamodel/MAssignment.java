package coined.metamodel;

public interface MAssignment extends MDynamicElement {

	/**
	 * Returns the value of the '<em><b>Destination Field</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Destination Field</em>' container reference.
	 * @see #setDestinationField(MFieldValue)
	 * @see coined.metamodel.MetamodelPackage#getMAssignment_DestinationField()
	 * @model required="true" transient="false"
	 * @generated
	 */
	MFieldValue getDestinationField();

	/**
	 * Sets the value of the '{@link coined.metamodel.MAssignment#getDestinationField <em>Destination Field</em>}' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Destination Field</em>' container reference.
	 * @see #getDestinationField()
	 * @generated
	 */
	void setDestinationField(MFieldValue value);

	/**
	 * Returns the value of the '<em><b>Destination Field Key</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Destination Field Key</em>' containment reference.
	 * @see #setDestinationFieldKey(MFieldKey)
	 * @see coined.metamodel.MetamodelPackage#getMAssignment_DestinationFieldKey()
	 * @model containment="true"
	 * @generated
	 */
	MFieldKey getDestinationFieldKey();

	/**
	 * Sets the value of the '{@link coined.metamodel.MAssignment#getDestinationFieldKey <em>Destination Field Key</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Destination Field Key</em>' containment reference.
	 * @see #getDestinationFieldKey()
	 * @generated
	 */
	void setDestinationFieldKey(MFieldKey value);

} // MAssignment

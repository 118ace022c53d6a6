package coined.metamodel;

public interface MFieldAssignment extends MAssignment {

	/**
	 * Returns the value of the '<em><b>Source Field</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Source Field</em>' reference.
	 * @see #setSourceField(MFieldValue)
	 * @see coined.metamodel.MetamodelPackage#getMFieldAssignment_SourceField()
	 * @model resolveProxies="false" required="true" transient="true"
	 * @generated
	 */
	MFieldValue getSourceField();

	/**
	 * Sets the value of the '{@link coined.metamodel.MFieldAssignment#getSourceField <em>Source Field</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Source Field</em>' reference.
	 * @see #getSourceField()
	 * @generated
	 */
	void setSourceField(MFieldValue value);

    /**
     * Returns the value of the '<em><b>Source Field Key</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Source Field Key</em>' containment reference.
     * @see #setSourceFieldKey(MFieldKey)
     * @see coined.metamodel.MetamodelPackage#getMFieldAssignment_SourceFieldKey()
     * @model containment="true" required="true"
     * @generated
     */
    MFieldKey getSourceFieldKey();

    /**
     * Sets the value of the '{@link coined.metamodel.MFieldAssignment#getSourceFieldKey <em>Source Field Key</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Source Field Key</em>' containment reference.
     * @see #getSourceFieldKey()
     * @generated
     */
    void setSourceFieldKey(MFieldKey value);

} // MFieldAssignment

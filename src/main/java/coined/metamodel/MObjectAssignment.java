package coined.metamodel;

public interface MObjectAssignment extends MAssignment {

    /**
     * Returns the value of the '<em><b>Object</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Object</em>' reference.
     * @see #setObject(MObject)
     * @see coined.metamodel.MetamodelPackage#getMObjectAssignment_Object()
     * @model required="true"
     * @generated
     */
    MObject getObject();

    /**
     * Sets the value of the '{@link coined.metamodel.MObjectAssignment#getObject <em>Object</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Object</em>' reference.
     * @see #getObject()
     * @generated
     */
    void setObject(MObject value);

} // MObjectAssignment

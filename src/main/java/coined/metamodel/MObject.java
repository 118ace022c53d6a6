package coined.metamodel;

public interface MObject extends MDynamicElement {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see coined.metamodel.MetamodelPackage#getMObject_Name()
	 * @model required="true"
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link coined.metamodel.MObject#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

    /**
     * Returns the value of the '<em><b>Clazz</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Clazz</em>' reference.
     * @see #setClazz(MClass)
     * @see coined.metamodel.MetamodelPackage#getMObject_Clazz()
     * @model required="true"
     * @generated
     */
    MClass getClazz();

    /**
     * Sets the value of the '{@link coined.metamodel.MObject#getClazz <em>Clazz</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Clazz</em>' reference.
     * @see #getClazz()
     * @generated
     */
    void setClazz(MClass value);
    
} // MObject

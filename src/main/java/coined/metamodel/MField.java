package coined.metamodel;

import org.eclipse.emf.ecore.EObject;

public interface MField extends EObject {
	/**
	 * Returns the value of the '<em><b>Container</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Container</em>' attribute.
	 * @see #setContainer(String)
	 * @see coined.metamodel.MetamodelPackage#getMField_Container()
	 * @model required="true"
	 * @generated
	 */
	String getContainer();

	/**
	 * Sets the value of the '{@link coined.metamodel.MField#getContainer <em>Container</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Container</em>' attribute.
	 * @see #getContainer()
	 * @generated
	 */
	void setContainer(String value);

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see coined.metamodel.MetamodelPackage#getMField_Name()
	 * @model required="true"
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link coined.metamodel.MField#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Target</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Target</em>' reference.
	 * @see #setTarget(MClass)
	 * @see coined.metamodel.MetamodelPackage#getMField_Target()
	 * @model required="true"
	 * @generated
	 */
	MClass getTarget();

	/**
	 * Sets the value of the '{@link coined.metamodel.MField#getTarget <em>Target</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Target</em>' reference.
	 * @see #getTarget()
	 * @generated
	 */
	void setTarget(MClass value);

    /**
     * Returns the value of the '<em><b>Local</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Local</em>' attribute.
     * @see #setLocal(boolean)
     * @see coined.metamodel.MetamodelPackage#getMField_Local()
     * @model required="true"
     * @generated
     */
    boolean isLocal();

    /**
     * Sets the value of the '{@link coined.metamodel.MField#isLocal <em>Local</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Local</em>' attribute.
     * @see #isLocal()
     * @generated
     */
    void setLocal(boolean value);

    /**
     * Returns the value of the '<em><b>Return</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Return</em>' attribute.
     * @see #setReturn(boolean)
     * @see coined.metamodel.MetamodelPackage#getMField_Return()
     * @model required="true"
     * @generated
     */
    boolean isReturn();

    /**
     * Sets the value of the '{@link coined.metamodel.MField#isReturn <em>Return</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Return</em>' attribute.
     * @see #isReturn()
     * @generated
     */
    void setReturn(boolean value);

    /**
     * Returns the value of the '<em><b>Parameter</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Parameter</em>' attribute.
     * @see #setParameter(boolean)
     * @see coined.metamodel.MetamodelPackage#getMField_Parameter()
     * @model required="true"
     * @generated
     */
    boolean isParameter();

    /**
     * Sets the value of the '{@link coined.metamodel.MField#isParameter <em>Parameter</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Parameter</em>' attribute.
     * @see #isParameter()
     * @generated
     */
    void setParameter(boolean value);

} // MField

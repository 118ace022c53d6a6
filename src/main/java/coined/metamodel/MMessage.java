package coined.metamodel;

import org.eclipse.emf.common.util.EList;

public interface MMessage extends MDynamicElement {

	/**
	 * Returns the value of the '<em><b>Dynamic Element</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Dynamic Element</em>' containment reference list.
	 * @see coined.metamodel.MetamodelPackage#getMMessage_DynamicElement()
	 * @model containment="true"
	 * @generated
	 */
	EList getDynamicElement();

	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Id</em>' attribute.
	 * @see #setId(int)
	 * @see coined.metamodel.MetamodelPackage#getMMessage_Id()
	 * @model required="true"
	 * @generated
	 */
	int getId();

	/**
	 * Sets the value of the '{@link coined.metamodel.MMessage#getId <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Id</em>' attribute.
	 * @see #getId()
	 * @generated
	 */
	void setId(int value);

    /**
     * Returns the value of the '<em><b>Context</b></em>' reference.
     * It is bidirectional and its opposite is '{@link coined.metamodel.MMethodCallContext#getBasisBlocks <em>Basis Blocks</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Context</em>' reference.
     * @see #setContext(MMethodCallContext)
     * @see coined.metamodel.MetamodelPackage#getMMessage_Context()
     * @see coined.metamodel.MMethodCallContext#getBasisBlocks
     * @model opposite="basisBlocks"
     * @generated
     */
    MMethodCallContext getContext();

    /**
     * Sets the value of the '{@link coined.metamodel.MMessage#getContext <em>Context</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Context</em>' reference.
     * @see #getContext()
     * @generated
     */
    void setContext(MMethodCallContext value);

} // MMessage

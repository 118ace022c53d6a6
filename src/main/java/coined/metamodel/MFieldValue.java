package coined.metamodel;

import org.eclipse.emf.ecore.EObject;

public interface MFieldValue extends EObject {

	/**
	 * Returns the value of the '<em><b>Owner</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Owner</em>' container reference.
	 * @see #setOwner(MDynamicElement)
	 * @see coined.metamodel.MetamodelPackage#getMFieldValue_Owner()
	 * @model required="true" transient="false"
	 * @generated
	 */
	MDynamicElement getOwner();

	/**
	 * Sets the value of the '{@link coined.metamodel.MFieldValue#getOwner <em>Owner</em>}' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Owner</em>' container reference.
	 * @see #getOwner()
	 * @generated
	 */
	void setOwner(MDynamicElement value);

	/**
	 * Returns the value of the '<em><b>Field</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Field</em>' reference.
	 * @see #setField(MField)
	 * @see coined.metamodel.MetamodelPackage#getMFieldValue_Field()
	 * @model required="true"
	 * @generated
	 */
	MField getField();

	/**
	 * Sets the value of the '{@link coined.metamodel.MFieldValue#getField <em>Field</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Field</em>' reference.
	 * @see #getField()
	 * @generated
	 */
	void setField(MField value);

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see coined.metamodel.MetamodelPackage#getMFieldValue_Name()
	 * @model transient="true" changeable="false" volatile="true" derived="true"
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link coined.metamodel.MFieldValue#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

    /**
     * Returns the value of the '<em><b>Value</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Value</em>' reference.
     * @see #setValue(MObject)
     * @see coined.metamodel.MetamodelPackage#getMFieldValue_Value()
     * @model
     * @generated
     */
    MObject getValue();

    /**
     * Sets the value of the '{@link coined.metamodel.MFieldValue#getValue <em>Value</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Value</em>' reference.
     * @see #getValue()
     * @generated
     */
    void setValue(MObject value);

} // MFieldValue

package coined.metamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface MModel extends EObject {
	/**
	 * Returns the value of the '<em><b>Object</b></em>' containment reference list.
	 * The list contents are of type {@link coined.metamodel.MObject}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Object</em>' containment reference list.
	 * @see coined.metamodel.MetamodelPackage#getMModel_Object()
	 * @model containment="true"
	 * @generated
	 */
	EList getObject();

	/**
	 * Returns the value of the '<em><b>Clazz</b></em>' containment reference list.
	 * The list contents are of type {@link coined.metamodel.MClass}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Clazz</em>' containment reference list.
	 * @see coined.metamodel.MetamodelPackage#getMModel_Clazz()
	 * @model containment="true"
	 * @generated
	 */
	EList getClazz();

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see coined.metamodel.MetamodelPackage#getMModel_Name()
	 * @model required="true"
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link coined.metamodel.MModel#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

    /**
     * Returns the value of the '<em><b>Call Context</b></em>' containment reference.
     * It is bidirectional and its opposite is '{@link coined.metamodel.MMethodCallContext#getMessage <em>Message</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Call Context</em>' containment reference.
     * @see #setCallContext(MMethodCallContext)
     * @see coined.metamodel.MetamodelPackage#getMModel_CallContext()
     * @see coined.metamodel.MMethodCallContext#getMessage
     * @model opposite="message" containment="true"
     * @generated
     */
    MMethodCallContext getCallContext();

    /**
     * Sets the value of the '{@link coined.metamodel.MModel#getCallContext <em>Call Context</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Call Context</em>' containment reference.
     * @see #getCallContext()
     * @generated
     */
    void setCallContext(MMethodCallContext value);
    
} // MModel

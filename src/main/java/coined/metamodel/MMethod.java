package coined.metamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface MMethod extends EObject {
    /**
     * Returns the value of the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Name</em>' attribute.
     * @see #setName(String)
     * @see coined.metamodel.MetamodelPackage#getMMethod_Name()
     * @model required="true"
     * @generated
     */
    String getName();

    /**
     * Sets the value of the '{@link coined.metamodel.MMethod#getName <em>Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Name</em>' attribute.
     * @see #getName()
     * @generated
     */
    void setName(String value);

    /**
     * Returns the value of the '<em><b>Parameters</b></em>' containment reference list.
     * The list contents are of type {@link coined.metamodel.MField}.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Parameters</em>' containment reference list.
     * @see coined.metamodel.MetamodelPackage#getMMethod_Parameters()
     * @model containment="true"
     * @generated
     */
    EList getParameters();

    /**
     * Returns the value of the '<em><b>Local Variables</b></em>' containment reference list.
     * The list contents are of type {@link coined.metamodel.MField}.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Local Variables</em>' containment reference list.
     * @see coined.metamodel.MetamodelPackage#getMMethod_LocalVariables()
     * @model containment="true"
     * @generated
     */
    EList getLocalVariables();

    /**
     * Returns the value of the '<em><b>Return Field</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Return Field</em>' containment reference.
     * @see #setReturnField(MField)
     * @see coined.metamodel.MetamodelPackage#getMMethod_ReturnField()
     * @model containment="true" required="true"
     * @generated
     */
    MField getReturnField();

    /**
     * Sets the value of the '{@link coined.metamodel.MMethod#getReturnField <em>Return Field</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Return Field</em>' containment reference.
     * @see #getReturnField()
     * @generated
     */
    void setReturnField(MField value);

    /**
     * Returns the value of the '<em><b>Method Calls</b></em>' reference list.
     * The list contents are of type {@link coined.metamodel.MMethod}.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Method Calls</em>' reference list.
     * @see coined.metamodel.MetamodelPackage#getMMethod_MethodCalls()
     * @model transient="true" changeable="false" volatile="true" derived="true"
     * @generated
     */
    EList getMethodCalls();

    /**
     * Returns the value of the '<em><b>Entry Block</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Entry Block</em>' containment reference.
     * @see #setEntryBlock(MBasisBlock)
     * @see coined.metamodel.MetamodelPackage#getMMethod_EntryBlock()
     * @model containment="true"
     * @generated
     */
    MBasisBlock getEntryBlock();

    /**
     * Sets the value of the '{@link coined.metamodel.MMethod#getEntryBlock <em>Entry Block</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Entry Block</em>' containment reference.
     * @see #getEntryBlock()
     * @generated
     */
    void setEntryBlock(MBasisBlock value);

    /**
     * Returns the value of the '<em><b>Not Understandable</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Not Understandable</em>' attribute.
     * @see #setNotUnderstandable(boolean)
     * @see coined.metamodel.MetamodelPackage#getMMethod_NotUnderstandable()
     * @model required="true"
     * @generated
     */
    boolean isNotUnderstandable();

    /**
     * Sets the value of the '{@link coined.metamodel.MMethod#isNotUnderstandable <em>Not Understandable</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Not Understandable</em>' attribute.
     * @see #isNotUnderstandable()
     * @generated
     */
    void setNotUnderstandable(boolean value);

    /**
     * Returns the value of the '<em><b>Clazz</b></em>' container reference.
     * It is bidirectional and its opposite is '{@link coined.metamodel.MUserClass#getMethod <em>Method</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Clazz</em>' container reference.
     * @see #setClazz(MUserClass)
     * @see coined.metamodel.MetamodelPackage#getMMethod_Clazz()
     * @see coined.metamodel.MUserClass#getMethod
     * @model opposite="method" required="true"
     * @generated
     */
    MUserClass getClazz();

    /**
     * Sets the value of the '{@link coined.metamodel.MMethod#getClazz <em>Clazz</em>}' container reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Clazz</em>' container reference.
     * @see #getClazz()
     * @generated
     */
    void setClazz(MUserClass value);

} // MMethod

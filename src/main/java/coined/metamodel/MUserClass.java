package coined.metamodel;

import org.eclipse.emf.common.util.EList;

public interface MUserClass extends MClass {
    /**
     * Returns the value of the '<em><b>Method</b></em>' containment reference list.
     * The list contents are of type {@link coined.metamodel.MMethod}.
     * It is bidirectional and its opposite is '{@link coined.metamodel.MMethod#getClazz <em>Clazz</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Method</em>' containment reference list.
     * @see coined.metamodel.MetamodelPackage#getMUserClass_Method()
     * @see coined.metamodel.MMethod#getClazz
     * @model opposite="clazz" containment="true"
     * @generated
     */
    EList getMethod();

    /**
     * Returns the value of the '<em><b>Field</b></em>' containment reference list.
     * The list contents are of type {@link coined.metamodel.MField}.
     * It is bidirectional and its opposite is '{@link coined.metamodel.MField#getTarget <em>Target</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Field</em>' containment reference list.
     * @see coined.metamodel.MetamodelPackage#getMUserClass_Field()
     * @see coined.metamodel.MField#getTarget
     * @model opposite="target" containment="true"
     * @generated
     */
    EList getField();

} // MUserClass

package coined.metamodel;

import org.eclipse.emf.common.util.EList;

public interface MUserObject extends MObject {
    /**
     * Returns the value of the '<em><b>Field Value</b></em>' containment reference list.
     * The list contents are of type {@link coined.metamodel.MFieldValue}.
     * It is bidirectional and its opposite is '{@link coined.metamodel.MFieldValue#getOwner <em>Owner</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Field Value</em>' containment reference list.
     * @see coined.metamodel.MetamodelPackage#getMUserObject_FieldValue()
     * @see coined.metamodel.MFieldValue#getOwner
     * @model opposite="owner" containment="true"
     * @generated
     */
    EList getFieldValue();
        
} // MUserObject

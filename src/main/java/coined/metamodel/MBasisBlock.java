package coined.metamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface MBasisBlock extends EObject {
    /**
     * @return the list of message references
     */
    EList getElements();

    EList getPrevBlocks();

    EList getNextBlocks();

    /**
     * @return the expression associated with this basic block
     */
    String getExpression();

    void setExpression(String value);

    /**
     * Returns the value of the '<em><b>Object</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Object</em>' containment reference.
     * @see #setObject(MObject)
     * @see coined.metamodel.MetamodelPackage#getMBasisBlock_Object()
     * @model containment="true" transient = "true"
     * @generated
     */
    MObject getObject();

    /**
     * Sets the value of the '{@link coined.metamodel.MBasisBlock#getObject <em>Object</em>}' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Object</em>' containment reference.
     * @see #getObject()
     * @generated
     */
    void setObject(MObject value);

    /**
     * @return the ID of the basic block
     */
    String getId();

    void setId(String value);
}

package coined.metamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface MMethodCallContext extends EObject {
    /**
     * Returns the value of the '<em><b>Message</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Message</em>' reference.
     * @see #setMessage(MCallMessage)
     * @see coined.metamodel.MetamodelPackage#getMMethodCallContext_Message()
     * @model transient="true"
     * @generated
     */
    MCallMessage getMessage();

    /**
     * Sets the value of the '{@link coined.metamodel.MMethodCallContext#getMessage <em>Message</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Message</em>' reference.
     * @see #getMessage()
     * @generated
     */
    void setMessage(MCallMessage value);

    /**
     * Returns the value of the '<em><b>Return Message</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Return Message</em>' reference.
     * @see #setReturnMessage(MReturnMessage)
     * @see coined.metamodel.MetamodelPackage#getMMethodCallContext_ReturnMessage()
     * @model required="true"
     * @generated
     */
    MReturnMessage getReturnMessage();

    /**
     * Sets the value of the '{@link coined.metamodel.MMethodCallContext#getReturnMessage <em>Return Message</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Return Message</em>' reference.
     * @see #getReturnMessage()
     * @generated
     */
    void setReturnMessage(MReturnMessage value);

    /**
     * Returns the value of the '<em><b>Basis Blocks</b></em>' reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Basis Blocks</em>' reference list.
     * @see coined.metamodel.MetamodelPackage#getMMethodCallContext_BasisBlocks()
     * @model
     * @generated
     */
    EList getBasisBlocks();

} // MMethodCallContext

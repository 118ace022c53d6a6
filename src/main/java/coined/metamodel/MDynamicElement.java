package coined.metamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface MDynamicElement extends EObject {

    /**
     * Returns the value of the '<em><b>Chat Messages</b></em>' containment reference list.
     * The list contents are of type {@link coined.metamodel.MChatMessage}.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Chat Messages</em>' containment reference list.
     * @see coined.metamodel.MetamodelPackage#getMDynamicElement_ChatMessages()
     * @model containment="true"
     * @generated
     */
    EList getChatMessages();
    
} // MDynamicElement

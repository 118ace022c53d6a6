package coined.metamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface MFieldKey extends EObject {

	/**
	 * Returns the value of the '<em><b>Key</b></em>' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Key</em>' attribute list.
	 * @see coined.metamodel.MetamodelPackage#getMFieldKey_Key()
	 * @model dataType="coined.metamodel.String"
	 * @generated
	 */
	EList getKey();

} // MFieldKey

package coined.metamodel.impl;

import coined.metamodel.MSingleAssociationFieldValue;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MSingle Association Field Value</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class MSingleAssociationFieldValueImpl extends MFieldValueImpl implements MSingleAssociationFieldValue {
	protected MSingleAssociationFieldValueImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MSINGLE_ASSOCIATION_FIELD_VALUE;
	}

} //MSingleAssociationFieldValueImpl

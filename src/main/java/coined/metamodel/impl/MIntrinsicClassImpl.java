package coined.metamodel.impl;

import coined.metamodel.MIntrinsicClass;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MIntrinsic Class</b></em>'.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class MIntrinsicClassImpl extends MClassImpl implements MIntrinsicClass {
	protected MIntrinsicClassImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MINTRINSIC_CLASS;
	}

} //MIntrinsicClassImpl

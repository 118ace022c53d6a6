package coined.metamodel.impl;

import coined.metamodel.MFieldKey;
import coined.metamodel.MFieldValue;
import coined.metamodel.MetamodelPackage;

import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MField Key</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link coined.metamodel.impl.MFieldKeyImpl#getKey <em>Key</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class MFieldKeyImpl extends EObjectImpl implements MFieldKey {
	/**
	 * The cached value of the '{@link #getKey() <em>Key</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getKey()
	 * @generated
	 * @ordered
	 */
	protected EList key = null;

	protected MFieldKeyImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MFIELD_KEY;
	}

	public EList getKey() {
		if (key == null) {
			key = new EObjectResolvingEListUsesEquals(MFieldValue.class, this, MetamodelPackage.MFIELD_KEY__KEY);
		}
		return key;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_KEY__KEY:
				return getKey();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_KEY__KEY:
				getKey().clear();
				getKey().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_KEY__KEY:
				getKey().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_KEY__KEY:
				return key != null && !key.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //MFieldKeyImpl

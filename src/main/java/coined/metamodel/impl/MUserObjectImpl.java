package coined.metamodel.impl;

import coined.metamodel.MFieldValue;
import coined.metamodel.MUserObject;
import coined.metamodel.MetamodelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MUser Object</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link coined.metamodel.impl.MUserObjectImpl#getFieldValue <em>Field Value</em>}</li>
 * </ul>
 *
 * @generated
 */
public class MUserObjectImpl extends MObjectImpl implements MUserObject {
	/**
	 * The cached value of the '{@link #getFieldValue() <em>Field Value</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFieldValue()
	 * @generated
	 * @ordered
	 */
	protected EList fieldValue = null;

	protected MUserObjectImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MUSER_OBJECT;
	}

	public EList getFieldValue() {
		if (fieldValue == null) {
			fieldValue = new EObjectContainmentEList(MFieldValue.class, this, 3);
		}
		return fieldValue;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MetamodelPackage.MUSER_OBJECT__FIELD_VALUE:
				return ((InternalEList)getFieldValue()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MUSER_OBJECT__FIELD_VALUE:
				return getFieldValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MUSER_OBJECT__FIELD_VALUE:
				getFieldValue().clear();
				getFieldValue().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MUSER_OBJECT__FIELD_VALUE:
				getFieldValue().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MUSER_OBJECT__FIELD_VALUE:
				return fieldValue != null && !fieldValue.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //MUserObjectImpl

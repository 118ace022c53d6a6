package coined.metamodel.impl;

import coined.metamodel.MField;
import coined.metamodel.MMethod;
import coined.metamodel.MUserClass;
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
 * An implementation of the model object '<em><b>MUser Class</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link coined.metamodel.impl.MUserClassImpl#getMethod <em>Method</em>}</li>
 * <li>{@link coined.metamodel.impl.MUserClassImpl#getField <em>Field</em>}</li>
 * </ul>
 *
 * @generated
 */
public class MUserClassImpl extends MClassImpl implements MUserClass {
	/**
	 * The cached value of the '{@link #getMethod() <em>Method</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMethod()
	 * @generated
	 * @ordered
	 */
	protected EList method = null;

	/**
	 * The cached value of the '{@link #getField() <em>Field</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getField()
	 * @generated
	 * @ordered
	 */
	protected EList field = null;

	protected MUserClassImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MUSER_CLASS;
	}

	public EList getMethod() {
		if (method == null) {
			method = new EObjectContainmentEList(MMethod.class, this, 1);
		}
		return method;
	}

	public EList getField() {
		if (field == null) {
			field = new EObjectContainmentEList(MField.class, this, 2);
		}
		return field;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MetamodelPackage.MUSER_CLASS__METHOD:
				return ((InternalEList)getMethod()).basicRemove(otherEnd, msgs);
			case MetamodelPackage.MUSER_CLASS__FIELD:
				return ((InternalEList)getField()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MUSER_CLASS__METHOD:
				return getMethod();
			case MetamodelPackage.MUSER_CLASS__FIELD:
				return getField();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MUSER_CLASS__METHOD:
				getMethod().clear();
				getMethod().addAll((Collection)newValue);
				return;
			case MetamodelPackage.MUSER_CLASS__FIELD:
				getField().clear();
				getField().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MUSER_CLASS__METHOD:
				getMethod().clear();
				return;
			case MetamodelPackage.MUSER_CLASS__FIELD:
				getField().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MUSER_CLASS__METHOD:
				return method != null && !method.isEmpty();
			case MetamodelPackage.MUSER_CLASS__FIELD:
				return field != null && !field.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //MUserClassImpl

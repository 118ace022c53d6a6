package coined.metamodel.impl;

import coined.metamodel.MObject;
import coined.metamodel.MObjectAssignment;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object ' <em><b>MObject Assignment</b></em>'. <!--
 * end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link coined.metamodel.impl.MObjectAssignmentImpl#getObject <em>Object</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class MObjectAssignmentImpl extends MAssignmentImpl implements MObjectAssignment {
	/**
	 * The cached value of the '{@link #getObject() <em>Object</em>}' reference. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getObject()
	 * @generated
	 * @ordered
	 */
	protected MObject	object	= null;

	protected MObjectAssignmentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MOBJECT_ASSIGNMENT;
	}

	public MObject getObject() {
		if (object != null && object.eIsProxy()) {
			InternalEObject oldObject = (InternalEObject) object;
			object = (MObject) eResolveProxy(oldObject);
			if (object != oldObject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							MetamodelPackage.MOBJECT_ASSIGNMENT__OBJECT, oldObject, object));
			}
		}
		return object;
	}

	public MObject basicGetObject() {
		return object;
	}

	public void setObject(MObject newObject) {
		MObject oldObject = object;
		object = newObject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MOBJECT_ASSIGNMENT__OBJECT, oldObject,
					object));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case MetamodelPackage.MOBJECT_ASSIGNMENT__OBJECT:
			if (resolve) return getObject();
			return basicGetObject();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case MetamodelPackage.MOBJECT_ASSIGNMENT__OBJECT:
			setObject((MObject) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case MetamodelPackage.MOBJECT_ASSIGNMENT__OBJECT:
			setObject((MObject) null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case MetamodelPackage.MOBJECT_ASSIGNMENT__OBJECT:
			return object != null;
		}
		return super.eIsSet(featureID);
	}

} //MObjectAssignmentImpl

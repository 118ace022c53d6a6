package coined.metamodel.impl;

import coined.metamodel.MClass;
import coined.metamodel.MObject;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>MObject</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link coined.metamodel.impl.MObjectImpl#getName <em>Name</em>}</li>
 *   <li>{@link coined.metamodel.impl.MObjectImpl#getClazz <em>Clazz</em>}</li>
 * </ul>
 */
public class MObjectImpl extends MDynamicElementImpl implements MObject {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getClazz() <em>Clazz</em>}' reference.
	 * @see #getClazz()
	 */
	protected MClass clazz = null;

	protected MObjectImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MOBJECT;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MOBJECT__NAME, oldName, name));
	}

	/**
	 * A proxy is resolved on first access and the result replaces it.
	 */
	public MClass getClazz() {
		if (clazz != null && clazz.eIsProxy()) {
			InternalEObject oldClazz = (InternalEObject)clazz;
			clazz = (MClass)eResolveProxy(oldClazz);
			if (clazz != oldClazz) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MetamodelPackage.MOBJECT__CLAZZ, oldClazz, clazz));
			}
		}
		return clazz;
	}

	public MClass basicGetClazz() {
		return clazz;
	}

	public void setClazz(MClass newClazz) {
		MClass oldClazz = clazz;
		clazz = newClazz;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MOBJECT__CLAZZ, oldClazz, clazz));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MOBJECT__NAME:
				return getName();
			case MetamodelPackage.MOBJECT__CLAZZ:
				if (resolve) return getClazz();
				return basicGetClazz();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MOBJECT__NAME:
				setName((String)newValue);
				return;
			case MetamodelPackage.MOBJECT__CLAZZ:
				setClazz((MClass)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MOBJECT__NAME:
				setName(NAME_EDEFAULT);
				return;
			case MetamodelPackage.MOBJECT__CLAZZ:
				setClazz((MClass)null);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MOBJECT__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case MetamodelPackage.MOBJECT__CLAZZ:
				return clazz != null;
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //MObjectImpl

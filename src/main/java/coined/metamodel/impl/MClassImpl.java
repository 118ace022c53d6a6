/*
 * Stores the one name attribute of a metamodel class and offers it through getName and setName, or
 * through the reflective eGet, eSet, eUnset and eIsSet. Each of these handles only the feature ID
 * MCLASS__NAME and hands every other ID to EObjectImpl. Every change, reflective or direct, goes
 * through setName, so listeners see one SET notification per change.
 */
package coined.metamodel.impl;

import coined.metamodel.MClass;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>MClass</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link coined.metamodel.impl.MClassImpl#getName <em>Name</em>}</li>
 * </ul>
 */
public class MClassImpl extends EObjectImpl implements MClass {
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

	protected MClassImpl() {
		super();
	}

	protected EClass eStaticClass() {
		// The returned EClass is the meta class EMF reports for this object, and its feature IDs
		// are the ones the switches below use.
		return MetamodelPackage.Literals.MCLASS;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// eNotificationRequired is false when no adapter listens, so no notification object is
		// built then.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MCLASS__NAME, oldName, name));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MCLASS__NAME:
				return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MCLASS__NAME:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MCLASS__NAME:
				// Unset means back to the null default, and it still reports as a SET from the old
				// name to null.
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MCLASS__NAME:
				// With a null default this is name != null: after setName("Order") it is true, and
				// after eUnset it is false.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		// A null name is appended as the text "null", giving " (name: null)".
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //MClassImpl

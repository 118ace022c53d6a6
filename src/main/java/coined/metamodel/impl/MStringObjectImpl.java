/*
 * Adds a text value to the object of MObjectImpl, which keeps the name and class reference. The
 * value lives in one field, reached by getValue and setValue or by the reflective methods under
 * MSTRING_OBJECT__VALUE. Every other feature ID falls through to MObjectImpl, which answers name
 * and class itself. setValue reports each change to listeners with the old and new value.
 */
package coined.metamodel.impl;

import coined.metamodel.MStringObject;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>MStringObject</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link coined.metamodel.impl.MStringObjectImpl#getValue <em>Value</em>}</li>
 * </ul>
 */
public class MStringObjectImpl extends MObjectImpl implements MStringObject {
	/**
	 * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected static final String VALUE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected String value = VALUE_EDEFAULT;

	protected MStringObjectImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MSTRING_OBJECT;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String newValue) {
		String oldValue = value;
		value = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MSTRING_OBJECT__VALUE, oldValue, value));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			// Value is ID 3, after chat messages 0, name 1 and class 2, which the superclasses
			// handle.
			case MetamodelPackage.MSTRING_OBJECT__VALUE:
				return getValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MSTRING_OBJECT__VALUE:
				setValue((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MSTRING_OBJECT__VALUE:
				// eUnset sets the value back to null through setValue, so the change is still
				// announced.
				setValue(VALUE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MSTRING_OBJECT__VALUE:
				// This reduces to value != null because the default is null, so it is false right
				// after construction.
				return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		// An unresolved proxy prints just the base form, without the value.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (value: ");
		result.append(value);
		result.append(')');
		return result.toString();
	}

} //MStringObjectImpl

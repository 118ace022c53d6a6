/*
 * Gives an assignment a string value in addition to the destination field and its key inherited
 * from MAssignmentImpl. Reads and writes go through getValue and setValue, or reflectively through
 * eGet, eSet, eUnset and eIsSet. These check for MVALUE_ASSIGNMENT__VALUE and delegate every other
 * feature ID to MAssignmentImpl. Each setValue call that a listener can observe produces one SET
 * notification.
 */
package coined.metamodel.impl;

import coined.metamodel.MValueAssignment;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>MValueAssignment</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link coined.metamodel.impl.MValueAssignmentImpl#getValue <em>Value</em>}</li>
 * </ul>
 */
public class MValueAssignmentImpl extends MAssignmentImpl implements MValueAssignment {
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

	protected MValueAssignmentImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MVALUE_ASSIGNMENT;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String newValue) {
		String oldValue = value;
		value = newValue;
		// The previous value is captured first so the notification can carry both the old and the
		// new value.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MVALUE_ASSIGNMENT__VALUE, oldValue, value));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MVALUE_ASSIGNMENT__VALUE:
				// Feature 3 follows chat messages, destination field and destination field key at
				// 0 to 2, which the superclasses answer.
				return getValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MVALUE_ASSIGNMENT__VALUE:
				// Any non-String value fails the cast before the field changes.
				setValue((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MVALUE_ASSIGNMENT__VALUE:
				setValue(VALUE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MVALUE_ASSIGNMENT__VALUE:
				// This is true for any non-null value, since the default is null.
				return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (value: ");
		result.append(value);
		result.append(')');
		return result.toString();
	}

} //MValueAssignmentImpl

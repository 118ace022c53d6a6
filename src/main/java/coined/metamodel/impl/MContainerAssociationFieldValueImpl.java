/*
 * Extends a field value from MFieldValueImpl with a string key. The reflective eGet, eSet, eUnset
 * and eIsSet handle the key under feature ID MCONTAINER_ASSOCIATION_FIELD_VALUE__KEY and pass
 * owner, field, name and value on to the superclass. getKey and setKey are the typed path to the
 * same field, and setKey sends a SET notification carrying the old and new key when a listener is
 * attached.
 */
package coined.metamodel.impl;

import coined.metamodel.MContainerAssociationFieldValue;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>MContainerAssociationFieldValue</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link coined.metamodel.impl.MContainerAssociationFieldValueImpl#getKey <em>Key</em>}</li>
 * </ul>
 */
public class MContainerAssociationFieldValueImpl extends MFieldValueImpl implements MContainerAssociationFieldValue {
	/**
	 * The default value of the '{@link #getKey() <em>Key</em>}' attribute.
	 * @see #getKey()
	 */
	protected static final String KEY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getKey() <em>Key</em>}' attribute.
	 * @see #getKey()
	 */
	protected String key = KEY_EDEFAULT;

	protected MContainerAssociationFieldValueImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MCONTAINER_ASSOCIATION_FIELD_VALUE;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String newKey) {
		String oldKey = key;
		key = newKey;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MCONTAINER_ASSOCIATION_FIELD_VALUE__KEY, oldKey, key));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			// The key is feature 4, right after the four inherited features 0 to 3, so only ID 4
			// stops here.
			case MetamodelPackage.MCONTAINER_ASSOCIATION_FIELD_VALUE__KEY:
				return getKey();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MCONTAINER_ASSOCIATION_FIELD_VALUE__KEY:
				// A value that is not a String throws ClassCastException before the key changes.
				setKey((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MCONTAINER_ASSOCIATION_FIELD_VALUE__KEY:
				// Resetting to the null default reports as a SET notification, not an UNSET.
				setKey(KEY_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MCONTAINER_ASSOCIATION_FIELD_VALUE__KEY:
				return KEY_EDEFAULT == null ? key != null : !KEY_EDEFAULT.equals(key);
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (key: ");
		// A null key is appended as "null", giving " (key: null)".
		result.append(key);
		result.append(')');
		return result.toString();
	}

} //MContainerAssociationFieldValueImpl

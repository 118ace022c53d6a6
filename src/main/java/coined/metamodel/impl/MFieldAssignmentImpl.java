/*
 * Adds two features to an assignment: a source field value that it only refers to, and a source
 * field key that it owns. The reference resolves proxies lazily under feature number 3. The owned
 * key follows the paired set and basicSet pattern under feature number 4, so the key's container
 * link, this field and the notifications change together. Reflective access maps both feature IDs
 * to these accessors and hands any other ID to the superclass.
 */
package coined.metamodel.impl;

import coined.metamodel.MFieldAssignment;
import coined.metamodel.MFieldKey;
import coined.metamodel.MFieldValue;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>MField Assignment</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link coined.metamodel.impl.MFieldAssignmentImpl#getSourceField <em>Source Field</em>}</li>
 *   <li>{@link coined.metamodel.impl.MFieldAssignmentImpl#getSourceFieldKey <em>Source Field Key</em>}</li>
 * </ul>
 */
public class MFieldAssignmentImpl extends MAssignmentImpl implements MFieldAssignment {
	/**
	 * The cached value of the '{@link #getSourceField() <em>Source Field</em>}' reference.
	 * @see #getSourceField()
	 */
	protected MFieldValue sourceField = null;

	/**
	 * The cached value of the '{@link #getSourceFieldKey() <em>Source Field Key</em>}' containment reference.
	 * @see #getSourceFieldKey()
	 */
	protected MFieldKey sourceFieldKey = null;

	protected MFieldAssignmentImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MFIELD_ASSIGNMENT;
	}

	/**
	 * When the cached source field is a proxy, it is resolved and stored back. RESOLVE is reported
	 * only if resolution produced a different object; a failed resolution leaves the proxy and
	 * sends nothing.
	 */
	public MFieldValue getSourceField() {
		if (sourceField != null && sourceField.eIsProxy()) {
			InternalEObject oldSourceField = (InternalEObject)sourceField;
			sourceField = (MFieldValue)eResolveProxy(oldSourceField);
			if (sourceField != oldSourceField) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldSourceField, sourceField));
			}
		}
		return sourceField;
	}

	/**
	 * Returns the cached value unresolved; eGet uses this when resolve is false.
	 */
	public MFieldValue basicGetSourceField() {
		return sourceField;
	}

	/**
	 * Plain reference, so no container bookkeeping; SET is sent even for an unchanged value.
	 */
	public void setSourceField(MFieldValue newSourceField) {
		MFieldValue oldSourceField = sourceField;
		sourceField = newSourceField;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldSourceField, sourceField));
	}

	public MFieldKey getSourceFieldKey() {
		return sourceFieldKey;
	}

	/**
	 * Updates only the field and queues the SET notification on the chain, creating it when msgs
	 * is null. The caller must dispatch the chain.
	 */
	public NotificationChain basicSetSourceFieldKey(MFieldKey newSourceFieldKey, NotificationChain msgs) {
		MFieldKey oldSourceFieldKey = sourceFieldKey;
		sourceFieldKey = newSourceFieldKey;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldSourceFieldKey, newSourceFieldKey);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * For a new key object, the old key is detached, the new one attached, then the field stored
	 * and the notifications dispatched once. For the same object, only a SET notification with
	 * equal old and new values is sent.
	 */
	public void setSourceFieldKey(MFieldKey newSourceFieldKey) {
		if (newSourceFieldKey != sourceFieldKey) {
			NotificationChain msgs = null;
			if (sourceFieldKey != null)
				msgs = ((InternalEObject)sourceFieldKey).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			// Attaching uses EOPPOSITE_FEATURE_BASE minus 4 because the containment has no
			// declared opposite; this also takes the key out of any earlier container.
			if (newSourceFieldKey != null)
				msgs = ((InternalEObject)newSourceFieldKey).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			msgs = basicSetSourceFieldKey(newSourceFieldKey, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newSourceFieldKey, newSourceFieldKey));
	}

	/**
	 * Reached when the owned key is removed or moved elsewhere; clearing through
	 * basicSetSourceFieldKey avoids calling back into the key.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_ASSIGNMENT__SOURCE_FIELD_KEY:
				return basicSetSourceFieldKey(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_ASSIGNMENT__SOURCE_FIELD:
				if (resolve) return getSourceField();
				return basicGetSourceField();
			case MetamodelPackage.MFIELD_ASSIGNMENT__SOURCE_FIELD_KEY:
				return getSourceFieldKey();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_ASSIGNMENT__SOURCE_FIELD:
				setSourceField((MFieldValue)newValue);
				return;
			case MetamodelPackage.MFIELD_ASSIGNMENT__SOURCE_FIELD_KEY:
				setSourceFieldKey((MFieldKey)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_ASSIGNMENT__SOURCE_FIELD:
				setSourceField((MFieldValue)null);
				return;
			case MetamodelPackage.MFIELD_ASSIGNMENT__SOURCE_FIELD_KEY:
				setSourceFieldKey((MFieldKey)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Both features count as set only while the field is non-null.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_ASSIGNMENT__SOURCE_FIELD:
				return sourceField != null;
			case MetamodelPackage.MFIELD_ASSIGNMENT__SOURCE_FIELD_KEY:
				return sourceFieldKey != null;
		}
		return super.eIsSet(featureID);
	}

} //MFieldAssignmentImpl

/*
 * Implements the abstract model type MASSIGNMENT, which has two destination features.
 * destinationField is a plain reference that may hold a proxy until it is read.
 * destinationFieldKey is a contained object whose container link is kept in step through inverse
 * add and remove calls. The generic eGet, eSet, eUnset and eIsSet methods route feature IDs 1 and
 * 2 to the typed accessors and pass any other ID to MDynamicElementImpl.
 */
package coined.metamodel.impl;

import coined.metamodel.MAssignment;
import coined.metamodel.MFieldKey;
import coined.metamodel.MFieldValue;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/* feature IDs: 1 = destinationField, 2 = destinationFieldKey */
public abstract class MAssignmentImpl extends MDynamicElementImpl implements
		MAssignment {
	/**
	 * Non-containment reference; it can hold an unresolved proxy until getDestinationField
	 * resolves it.
	 */
	protected MFieldValue destinationField = null;
	/**
	 * Contained child: this object is the key's container while the key is set here.
	 */
	protected MFieldKey destinationFieldKey = null;

	protected MAssignmentImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MASSIGNMENT;
	}

	public MFieldValue getDestinationField() {
		// Resolves the proxy lazily and caches the result in the field. If the proxy cannot be
		// resolved, eResolveProxy returns it unchanged, so no RESOLVE event is sent.
		if (destinationField != null && destinationField.eIsProxy()) {
			InternalEObject oldDestinationField = (InternalEObject) destinationField;
			destinationField = (MFieldValue) eResolveProxy(oldDestinationField);
			if (destinationField != oldDestinationField) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							1,
							oldDestinationField, destinationField));
			}
		}
		return destinationField;
	}

	/**
	 * Returns the raw field without resolving; eGet uses this when resolve is false.
	 */
	public MFieldValue basicGetDestinationField() {
		return destinationField;
	}

	public void setDestinationField(MFieldValue newDestinationField) {
		MFieldValue oldDestinationField = destinationField;
		destinationField = newDestinationField;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1,
					oldDestinationField, destinationField));
	}

	public MFieldKey getDestinationFieldKey() {
		return destinationFieldKey;
	}

	/**
	 * Updates only the field and queues a SET notification onto msgs, creating the chain when msgs
	 * is null; the caller dispatches it. It does not touch the key's container link.
	 */
	public NotificationChain basicSetDestinationFieldKey(
			MFieldKey newDestinationFieldKey, NotificationChain msgs) {
		MFieldKey oldDestinationFieldKey = destinationFieldKey;
		destinationFieldKey = newDestinationFieldKey;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					2,
					oldDestinationFieldKey, newDestinationFieldKey);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setDestinationFieldKey(MFieldKey newDestinationFieldKey) {
		// Compares by identity. Setting the same key again skips the inverse calls but still sends
		// a SET with equal old and new values.
		if (newDestinationFieldKey != destinationFieldKey) {
			NotificationChain msgs = null;
			// -3 is the containment opposite of feature 2
			if (destinationFieldKey != null)
				msgs = ((InternalEObject) destinationFieldKey).eInverseRemove(
						this, -3,
						null, msgs);
			// The old key is detached before the new one is attached, so all of their
			// notifications collect in one chain. The -3 is InternalEObject.EOPPOSITE_FEATURE_BASE
			// (-1) minus feature 2.
			if (newDestinationFieldKey != null)
				msgs = ((InternalEObject) newDestinationFieldKey).eInverseAdd(
						this, -3,
						null, msgs);
			// This own SET notification is appended after the inverse ones, and the whole chain is
			// dispatched once at the end.
			msgs = basicSetDestinationFieldKey(newDestinationFieldKey, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2,
					newDestinationFieldKey, newDestinationFieldKey));
	}

	/**
	 * Called when the contained key is removed or moved to another container; it clears the field
	 * without calling back into the key.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case MetamodelPackage.MASSIGNMENT__DESTINATION_FIELD_KEY:
			return basicSetDestinationFieldKey(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The resolve flag picks between the proxy-resolving getter and the raw field; the key is
	 * contained, so it is never resolved.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case MetamodelPackage.MASSIGNMENT__DESTINATION_FIELD:
			if (resolve)
				return getDestinationField();
			return basicGetDestinationField();
		case MetamodelPackage.MASSIGNMENT__DESTINATION_FIELD_KEY:
			return getDestinationFieldKey();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * newValue is cast to the feature's type, so a value of the wrong type throws
	 * ClassCastException.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case MetamodelPackage.MASSIGNMENT__DESTINATION_FIELD:
			setDestinationField((MFieldValue) newValue);
			return;
		case MetamodelPackage.MASSIGNMENT__DESTINATION_FIELD_KEY:
			setDestinationFieldKey((MFieldKey) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting the key goes through its setter, which also detaches the old key from this
	 * container.
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
		case MetamodelPackage.MASSIGNMENT__DESTINATION_FIELD:
			setDestinationField((MFieldValue) null);
			return;
		case MetamodelPackage.MASSIGNMENT__DESTINATION_FIELD_KEY:
			setDestinationFieldKey((MFieldKey) null);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * The default of both features is null, so set means non-null.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case MetamodelPackage.MASSIGNMENT__DESTINATION_FIELD:
			return destinationField != null;
		case MetamodelPackage.MASSIGNMENT__DESTINATION_FIELD_KEY:
			return destinationFieldKey != null;
		}
		return super.eIsSet(featureID);
	}

}

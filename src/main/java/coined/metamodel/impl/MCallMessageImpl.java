/*
 * Stores one call message's links: the sending and receiving objects, the called method, a
 * receiver source field value, owned lists of parameter and local-variable values, plain reference
 * lists of assignments, an owned return message and an owned receiver-source key. Getters of
 * single references that are not owned resolve proxies lazily and report RESOLVE. Owned single
 * references go through paired set and basicSet methods, so the child's container link and this
 * object's field change together and their notifications go out in one dispatch. The reflective
 * eGet, eSet, eUnset and eIsSet map numeric feature IDs onto these accessors and pass any other ID
 * to the superclass.
 */
package coined.metamodel.impl;

import coined.metamodel.MAssignment;
import coined.metamodel.MCallMessage;
import coined.metamodel.MFieldKey;
import coined.metamodel.MFieldValue;
import coined.metamodel.MMethod;
import coined.metamodel.MObject;
import coined.metamodel.MReturnMessage;
import coined.metamodel.MetamodelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>MCall Message</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getSender <em>Sender</em>}</li>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getReceiver <em>Receiver</em>}</li>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getReceiverMethod <em>Receiver Method</em>}</li>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getParameterValue <em>Parameter Value</em>}</li>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getParameterValueAssignment <em>Parameter Value Assignment</em>}</li>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getLocalVariableValue <em>Local Variable Value</em>}</li>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getLocalVariableValueAssignment <em>Local Variable Value Assignment</em>}</li>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getReceiverSource <em>Receiver Source</em>}</li>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getReturnMessage <em>Return Message</em>}</li>
 *   <li>{@link coined.metamodel.impl.MCallMessageImpl#getReceiverSourceKey <em>Receiver Source Key</em>}</li>
 * </ul>
 */
public class MCallMessageImpl extends MMessageImpl implements MCallMessage {
	/**
	 * The cached value of the '{@link #getSender() <em>Sender</em>}' reference.
	 * @see #getSender()
	 */
	protected MObject sender = null;

	/**
	 * The cached value of the '{@link #getReceiver() <em>Receiver</em>}' reference.
	 * @see #getReceiver()
	 */
	protected MObject receiver = null;

	/**
	 * The cached value of the '{@link #getReceiverMethod() <em>Receiver Method</em>}' reference.
	 * @see #getReceiverMethod()
	 */
	protected MMethod receiverMethod = null;

	/**
	 * The cached value of the '{@link #getParameterValue() <em>Parameter Value</em>}' containment reference list.
	 * @see #getParameterValue()
	 */
	protected EList parameterValue = null;

	/**
	 * The cached value of the '{@link #getParameterValueAssignment() <em>Parameter Value Assignment</em>}' reference list.
	 * @see #getParameterValueAssignment()
	 */
	protected EList parameterValueAssignment = null;

	/**
	 * The cached value of the '{@link #getLocalVariableValue() <em>Local Variable Value</em>}' containment reference list.
	 * @see #getLocalVariableValue()
	 */
	protected EList localVariableValue = null;

	/**
	 * The cached value of the '{@link #getLocalVariableValueAssignment() <em>Local Variable Value Assignment</em>}' reference list.
	 * @see #getLocalVariableValueAssignment()
	 */
	protected EList localVariableValueAssignment = null;

	/**
	 * The cached value of the '{@link #getReceiverSource() <em>Receiver Source</em>}' reference.
	 * @see #getReceiverSource()
	 */
	protected MFieldValue receiverSource = null;

	/**
	 * The cached value of the '{@link #getReturnMessage() <em>Return Message</em>}' containment reference.
	 * @see #getReturnMessage()
	 */
	protected MReturnMessage returnMessage = null;

	/**
	 * The cached value of the '{@link #getReceiverSourceKey() <em>Receiver Source Key</em>}' containment reference.
	 * @see #getReceiverSourceKey()
	 */
	protected MFieldKey receiverSourceKey = null;

	/**
	 * Protected, so only subclasses or code in this package can create instances.
	 */
	protected MCallMessageImpl() {
		super();
	}

	/**
	 * Supplies the metaclass that reflective access uses to find this type's features and their
	 * IDs.
	 */
	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MCALL_MESSAGE;
	}

	/**
	 * When the cached sender is a proxy, eResolveProxy loads the target and the field is
	 * overwritten, so later calls skip the work. A RESOLVE notification with feature number 4 is
	 * sent only if the object actually changed; if resolution fails, EMF returns the proxy itself
	 * and nothing is reported.
	 */
	public MObject getSender() {
		if (sender != null && sender.eIsProxy()) {
			InternalEObject oldSender = (InternalEObject)sender;
			sender = (MObject)eResolveProxy(oldSender);
			if (sender != oldSender) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldSender, sender));
			}
		}
		return sender;
	}

	/**
	 * Returns the raw cached value, which may still be an unresolved proxy; eGet uses it when the
	 * caller passes resolve as false.
	 */
	public MObject basicGetSender() {
		return sender;
	}

	/**
	 * Sender is a plain reference, so no inverse bookkeeping is needed; a SET notification goes
	 * out even when the new value equals the old one.
	 */
	public void setSender(MObject newSender) {
		MObject oldSender = sender;
		sender = newSender;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldSender, sender));
	}

	/**
	 * Same lazy proxy resolution as getSender, reported under feature number 5.
	 */
	public MObject getReceiver() {
		if (receiver != null && receiver.eIsProxy()) {
			InternalEObject oldReceiver = (InternalEObject)receiver;
			receiver = (MObject)eResolveProxy(oldReceiver);
			if (receiver != oldReceiver) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 5, oldReceiver, receiver));
			}
		}
		return receiver;
	}

	public MObject basicGetReceiver() {
		return receiver;
	}

	public void setReceiver(MObject newReceiver) {
		MObject oldReceiver = receiver;
		receiver = newReceiver;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldReceiver, receiver));
	}

	/**
	 * Same lazy proxy resolution as getSender, reported under feature number 6.
	 */
	public MMethod getReceiverMethod() {
		if (receiverMethod != null && receiverMethod.eIsProxy()) {
			InternalEObject oldReceiverMethod = (InternalEObject)receiverMethod;
			receiverMethod = (MMethod)eResolveProxy(oldReceiverMethod);
			if (receiverMethod != oldReceiverMethod) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 6, oldReceiverMethod, receiverMethod));
			}
		}
		return receiverMethod;
	}

	public MMethod basicGetReceiverMethod() {
		return receiverMethod;
	}

	public void setReceiverMethod(MMethod newReceiverMethod) {
		MMethod oldReceiverMethod = receiverMethod;
		receiverMethod = newReceiverMethod;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldReceiverMethod, receiverMethod));
	}

	/**
	 * Created on first access, so an untouched message holds no list. Being a containment list,
	 * adding an MFieldValue makes this message its container and takes it out of any former
	 * container; removing it detaches it.
	 */
	public EList getParameterValue() {
		if (parameterValue == null) {
			parameterValue = new EObjectContainmentEList(MFieldValue.class, this, 7);
		}
		return parameterValue;
	}

	/**
	 * A non-containment list: entries stay owned elsewhere, and proxies in it are resolved as
	 * elements are read.
	 */
	public EList getParameterValueAssignment() {
		if (parameterValueAssignment == null) {
			parameterValueAssignment = new EObjectResolvingEList(MAssignment.class, this, 8);
		}
		return parameterValueAssignment;
	}

	/**
	 * Owned list like getParameterValue, reported under feature number 9.
	 */
	public EList getLocalVariableValue() {
		if (localVariableValue == null) {
			localVariableValue = new EObjectContainmentEList(MFieldValue.class, this, 9);
		}
		return localVariableValue;
	}

	/**
	 * Reference-only list like getParameterValueAssignment, reported under feature number 10.
	 */
	public EList getLocalVariableValueAssignment() {
		if (localVariableValueAssignment == null) {
			localVariableValueAssignment = new EObjectResolvingEList(MAssignment.class, this, 10);
		}
		return localVariableValueAssignment;
	}

	/**
	 * A plain reference to a field value owned elsewhere; proxy handling matches getSender, under
	 * feature number 11.
	 */
	public MFieldValue getReceiverSource() {
		if (receiverSource != null && receiverSource.eIsProxy()) {
			InternalEObject oldReceiverSource = (InternalEObject)receiverSource;
			receiverSource = (MFieldValue)eResolveProxy(oldReceiverSource);
			if (receiverSource != oldReceiverSource) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 11, oldReceiverSource, receiverSource));
			}
		}
		return receiverSource;
	}

	public MFieldValue basicGetReceiverSource() {
		return receiverSource;
	}

	public void setReceiverSource(MFieldValue newReceiverSource) {
		MFieldValue oldReceiverSource = receiverSource;
		receiverSource = newReceiverSource;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldReceiverSource, receiverSource));
	}

	/**
	 * Owned reference, so there is no proxy resolution; the contained object is returned as
	 * stored.
	 */
	public MReturnMessage getReturnMessage() {
		return returnMessage;
	}

	/**
	 * Swaps the field without touching the child's container link and adds a SET notification to
	 * the chain, creating the chain when msgs is null. The caller must dispatch the returned
	 * chain; setReturnMessage and eInverseRemove both rely on this.
	 */
	public NotificationChain basicSetReturnMessage(MReturnMessage newReturnMessage, NotificationChain msgs) {
		MReturnMessage oldReturnMessage = returnMessage;
		returnMessage = newReturnMessage;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 12, oldReturnMessage, newReturnMessage);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Changing the owned return message needs three steps: detach the old child, attach the new
	 * one, then store it.
	 */
	public void setReturnMessage(MReturnMessage newReturnMessage) {
		if (newReturnMessage != returnMessage) {
			NotificationChain msgs = null;
			// The old child is told it no longer sits in this feature, which clears its container
			// link.
			if (returnMessage != null)
				msgs = ((InternalEObject)returnMessage).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
			// EOPPOSITE_FEATURE_BASE minus 12 is how EMF marks a containment with no declared
			// opposite; a child that is later moved calls back eInverseRemove with this ID, and
			// the new child also leaves any earlier container here.
			if (newReturnMessage != null)
				msgs = ((InternalEObject)newReturnMessage).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
			msgs = basicSetReturnMessage(newReturnMessage, msgs);
			// All gathered notifications are sent together, only after the field already holds the
			// new value.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, newReturnMessage, newReturnMessage));
	}

	/**
	 * Owned reference like getReturnMessage; its changes are reported under feature number 13.
	 */
	public MFieldKey getReceiverSourceKey() {
		return receiverSourceKey;
	}

	public NotificationChain basicSetReceiverSourceKey(MFieldKey newReceiverSourceKey, NotificationChain msgs) {
		MFieldKey oldReceiverSourceKey = receiverSourceKey;
		receiverSourceKey = newReceiverSourceKey;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 13, oldReceiverSourceKey, newReceiverSourceKey);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same detach, attach and store order as setReturnMessage, using EOPPOSITE_FEATURE_BASE minus
	 * 13.
	 */
	public void setReceiverSourceKey(MFieldKey newReceiverSourceKey) {
		if (newReceiverSourceKey != receiverSourceKey) {
			NotificationChain msgs = null;
			if (receiverSourceKey != null)
				msgs = ((InternalEObject)receiverSourceKey).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 13, null, msgs);
			if (newReceiverSourceKey != null)
				msgs = ((InternalEObject)newReceiverSourceKey).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 13, null, msgs);
			msgs = basicSetReceiverSourceKey(newReceiverSourceKey, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, newReceiverSourceKey, newReceiverSourceKey));
	}

	/**
	 * Called from the other end when an owned child is removed or moved away. Lists use
	 * basicRemove and single references use the basicSet methods, so the change does not call back
	 * into the child and recurse.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MetamodelPackage.MCALL_MESSAGE__PARAMETER_VALUE:
				return ((InternalEList)getParameterValue()).basicRemove(otherEnd, msgs);
			case MetamodelPackage.MCALL_MESSAGE__LOCAL_VARIABLE_VALUE:
				return ((InternalEList)getLocalVariableValue()).basicRemove(otherEnd, msgs);
			case MetamodelPackage.MCALL_MESSAGE__RETURN_MESSAGE:
				return basicSetReturnMessage(null, msgs);
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_SOURCE_KEY:
				return basicSetReceiverSourceKey(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * With resolve false, plain single references return their cached value, possibly a proxy,
	 * instead of resolving it.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MCALL_MESSAGE__SENDER:
				if (resolve) return getSender();
				return basicGetSender();
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER:
				if (resolve) return getReceiver();
				return basicGetReceiver();
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_METHOD:
				if (resolve) return getReceiverMethod();
				return basicGetReceiverMethod();
			case MetamodelPackage.MCALL_MESSAGE__PARAMETER_VALUE:
				return getParameterValue();
			case MetamodelPackage.MCALL_MESSAGE__PARAMETER_VALUE_ASSIGNMENT:
				return getParameterValueAssignment();
			case MetamodelPackage.MCALL_MESSAGE__LOCAL_VARIABLE_VALUE:
				return getLocalVariableValue();
			case MetamodelPackage.MCALL_MESSAGE__LOCAL_VARIABLE_VALUE_ASSIGNMENT:
				return getLocalVariableValueAssignment();
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_SOURCE:
				if (resolve) return getReceiverSource();
				return basicGetReceiverSource();
			case MetamodelPackage.MCALL_MESSAGE__RETURN_MESSAGE:
				return getReturnMessage();
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_SOURCE_KEY:
				return getReceiverSourceKey();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * List features are replaced wholesale: the current contents are cleared, which detaches owned
	 * children, and then every element of the given collection is added.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MCALL_MESSAGE__SENDER:
				setSender((MObject)newValue);
				return;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER:
				setReceiver((MObject)newValue);
				return;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_METHOD:
				setReceiverMethod((MMethod)newValue);
				return;
			case MetamodelPackage.MCALL_MESSAGE__PARAMETER_VALUE:
				getParameterValue().clear();
				getParameterValue().addAll((Collection)newValue);
				return;
			case MetamodelPackage.MCALL_MESSAGE__PARAMETER_VALUE_ASSIGNMENT:
				getParameterValueAssignment().clear();
				getParameterValueAssignment().addAll((Collection)newValue);
				return;
			case MetamodelPackage.MCALL_MESSAGE__LOCAL_VARIABLE_VALUE:
				getLocalVariableValue().clear();
				getLocalVariableValue().addAll((Collection)newValue);
				return;
			case MetamodelPackage.MCALL_MESSAGE__LOCAL_VARIABLE_VALUE_ASSIGNMENT:
				getLocalVariableValueAssignment().clear();
				getLocalVariableValueAssignment().addAll((Collection)newValue);
				return;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_SOURCE:
				setReceiverSource((MFieldValue)newValue);
				return;
			case MetamodelPackage.MCALL_MESSAGE__RETURN_MESSAGE:
				setReturnMessage((MReturnMessage)newValue);
				return;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_SOURCE_KEY:
				setReceiverSourceKey((MFieldKey)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Single references are set to null through their setters, so owned children are detached and
	 * notifications sent; lists are emptied.
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MCALL_MESSAGE__SENDER:
				setSender((MObject)null);
				return;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER:
				setReceiver((MObject)null);
				return;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_METHOD:
				setReceiverMethod((MMethod)null);
				return;
			case MetamodelPackage.MCALL_MESSAGE__PARAMETER_VALUE:
				getParameterValue().clear();
				return;
			case MetamodelPackage.MCALL_MESSAGE__PARAMETER_VALUE_ASSIGNMENT:
				getParameterValueAssignment().clear();
				return;
			case MetamodelPackage.MCALL_MESSAGE__LOCAL_VARIABLE_VALUE:
				getLocalVariableValue().clear();
				return;
			case MetamodelPackage.MCALL_MESSAGE__LOCAL_VARIABLE_VALUE_ASSIGNMENT:
				getLocalVariableValueAssignment().clear();
				return;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_SOURCE:
				setReceiverSource((MFieldValue)null);
				return;
			case MetamodelPackage.MCALL_MESSAGE__RETURN_MESSAGE:
				setReturnMessage((MReturnMessage)null);
				return;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_SOURCE_KEY:
				setReceiverSourceKey((MFieldKey)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reads the fields directly, so querying does not create a list, and an empty list reports
	 * false just like one never created.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MCALL_MESSAGE__SENDER:
				return sender != null;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER:
				return receiver != null;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_METHOD:
				return receiverMethod != null;
			case MetamodelPackage.MCALL_MESSAGE__PARAMETER_VALUE:
				return parameterValue != null && !parameterValue.isEmpty();
			case MetamodelPackage.MCALL_MESSAGE__PARAMETER_VALUE_ASSIGNMENT:
				return parameterValueAssignment != null && !parameterValueAssignment.isEmpty();
			case MetamodelPackage.MCALL_MESSAGE__LOCAL_VARIABLE_VALUE:
				return localVariableValue != null && !localVariableValue.isEmpty();
			case MetamodelPackage.MCALL_MESSAGE__LOCAL_VARIABLE_VALUE_ASSIGNMENT:
				return localVariableValueAssignment != null && !localVariableValueAssignment.isEmpty();
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_SOURCE:
				return receiverSource != null;
			case MetamodelPackage.MCALL_MESSAGE__RETURN_MESSAGE:
				return returnMessage != null;
			case MetamodelPackage.MCALL_MESSAGE__RECEIVER_SOURCE_KEY:
				return receiverSourceKey != null;
		}
		return super.eIsSet(featureID);
	}

} //MCallMessageImpl

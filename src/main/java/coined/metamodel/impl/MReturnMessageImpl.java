package coined.metamodel.impl;

import coined.metamodel.MAssignment;
import coined.metamodel.MCallMessage;
import coined.metamodel.MFieldValue;
import coined.metamodel.MObject;
import coined.metamodel.MReturnMessage;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MReturn Message</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link coined.metamodel.impl.MReturnMessageImpl#getReturnFieldValue <em>Return Field Value</em>}</li>
 * <li>{@link coined.metamodel.impl.MReturnMessageImpl#getReturnValueAssignment <em>Return Value Assignment</em>}</li>
 * <li>{@link coined.metamodel.impl.MReturnMessageImpl#getObject <em>Object</em>}</li>
 * <li>{@link coined.metamodel.impl.MReturnMessageImpl#getCallMessage <em>Call Message</em>}</li>
 * </ul>
 *
 * @generated
 */
public class MReturnMessageImpl extends MMessageImpl implements MReturnMessage {
	/**
	 * The cached value of the '{@link #getReturnFieldValue() <em>Return Field Value</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReturnFieldValue()
	 * @generated
	 * @ordered
	 */
	protected MFieldValue returnFieldValue = null;

	/**
	 * The cached value of the '{@link #getReturnValueAssignment() <em>Return Value Assignment</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReturnValueAssignment()
	 * @generated
	 * @ordered
	 */
	protected MAssignment returnValueAssignment = null;

	/**
	 * The cached value of the '{@link #getObject() <em>Object</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getObject()
	 * @generated
	 * @ordered
	 */
	protected MObject object = null;

	/**
	 * The cached value of the '{@link #getCallMessage() <em>Call Message</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCallMessage()
	 * @generated
	 * @ordered
	 */
	protected MCallMessage callMessage = null;

	protected MReturnMessageImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MRETURN_MESSAGE;
	}

	public MFieldValue getReturnFieldValue() {
		return returnFieldValue;
	}

	public NotificationChain basicSetReturnFieldValue(MFieldValue newReturnFieldValue, NotificationChain msgs) {
		MFieldValue oldReturnFieldValue = returnFieldValue;
		returnFieldValue = newReturnFieldValue;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldReturnFieldValue, newReturnFieldValue);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setReturnFieldValue(MFieldValue newReturnFieldValue) {
		if (newReturnFieldValue != returnFieldValue) {
			NotificationChain msgs = null;
			if (returnFieldValue != null)
				msgs = ((InternalEObject)returnFieldValue).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			if (newReturnFieldValue != null)
				msgs = ((InternalEObject)newReturnFieldValue).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			msgs = basicSetReturnFieldValue(newReturnFieldValue, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newReturnFieldValue, newReturnFieldValue));
	}

	public MAssignment getReturnValueAssignment() {
		return returnValueAssignment;
	}

	public NotificationChain basicSetReturnValueAssignment(MAssignment newReturnValueAssignment, NotificationChain msgs) {
		MAssignment oldReturnValueAssignment = returnValueAssignment;
		returnValueAssignment = newReturnValueAssignment;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldReturnValueAssignment, newReturnValueAssignment);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setReturnValueAssignment(MAssignment newReturnValueAssignment) {
		if (newReturnValueAssignment != returnValueAssignment) {
			NotificationChain msgs = null;
			if (returnValueAssignment != null)
				msgs = ((InternalEObject)returnValueAssignment).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			if (newReturnValueAssignment != null)
				msgs = ((InternalEObject)newReturnValueAssignment).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			msgs = basicSetReturnValueAssignment(newReturnValueAssignment, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newReturnValueAssignment, newReturnValueAssignment));
	}

	public MObject getObject() {
		if (object != null && object.eIsProxy()) {
			InternalEObject oldObject = (InternalEObject)object;
			object = (MObject)eResolveProxy(oldObject);
			if (object != oldObject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 6, oldObject, object));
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
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldObject, object));
	}

	public MCallMessage getCallMessage() {
		if (callMessage != null && callMessage.eIsProxy()) {
			InternalEObject oldCallMessage = (InternalEObject)callMessage;
			callMessage = (MCallMessage)eResolveProxy(oldCallMessage);
			if (callMessage != oldCallMessage) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 7, oldCallMessage, callMessage));
			}
		}
		return callMessage;
	}

	public MCallMessage basicGetCallMessage() {
		return callMessage;
	}

	public void setCallMessage(MCallMessage newCallMessage) {
		MCallMessage oldCallMessage = callMessage;
		callMessage = newCallMessage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldCallMessage, callMessage));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_FIELD_VALUE:
				return basicSetReturnFieldValue(null, msgs);
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_VALUE_ASSIGNMENT:
				return basicSetReturnValueAssignment(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_FIELD_VALUE:
				return getReturnFieldValue();
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_VALUE_ASSIGNMENT:
				return getReturnValueAssignment();
			case MetamodelPackage.MRETURN_MESSAGE__OBJECT:
				if (resolve) return getObject();
				return basicGetObject();
			case MetamodelPackage.MRETURN_MESSAGE__CALL_MESSAGE:
				if (resolve) return getCallMessage();
				return basicGetCallMessage();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_FIELD_VALUE:
				setReturnFieldValue((MFieldValue)newValue);
				return;
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_VALUE_ASSIGNMENT:
				setReturnValueAssignment((MAssignment)newValue);
				return;
			case MetamodelPackage.MRETURN_MESSAGE__OBJECT:
				setObject((MObject)newValue);
				return;
			case MetamodelPackage.MRETURN_MESSAGE__CALL_MESSAGE:
				setCallMessage((MCallMessage)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_FIELD_VALUE:
				setReturnFieldValue((MFieldValue)null);
				return;
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_VALUE_ASSIGNMENT:
				setReturnValueAssignment((MAssignment)null);
				return;
			case MetamodelPackage.MRETURN_MESSAGE__OBJECT:
				setObject((MObject)null);
				return;
			case MetamodelPackage.MRETURN_MESSAGE__CALL_MESSAGE:
				setCallMessage((MCallMessage)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_FIELD_VALUE:
				return returnFieldValue != null;
			case MetamodelPackage.MRETURN_MESSAGE__RETURN_VALUE_ASSIGNMENT:
				return returnValueAssignment != null;
			case MetamodelPackage.MRETURN_MESSAGE__OBJECT:
				return object != null;
			case MetamodelPackage.MRETURN_MESSAGE__CALL_MESSAGE:
				return callMessage != null;
		}
		return super.eIsSet(featureID);
	}

} //MReturnMessageImpl

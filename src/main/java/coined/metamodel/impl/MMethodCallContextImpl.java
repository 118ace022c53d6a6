package coined.metamodel.impl;

import coined.metamodel.MBasisBlock;
import coined.metamodel.MCallMessage;
import coined.metamodel.MMethodCallContext;
import coined.metamodel.MReturnMessage;
import coined.metamodel.MetamodelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MMethod Call Context</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link coined.metamodel.impl.MMethodCallContextImpl#getMessage <em>Message</em>}</li>
 *   <li>{@link coined.metamodel.impl.MMethodCallContextImpl#getReturnMessage <em>Return Message</em>}</li>
 *   <li>{@link coined.metamodel.impl.MMethodCallContextImpl#getBasisBlocks <em>Basis Blocks</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class MMethodCallContextImpl extends EObjectImpl implements MMethodCallContext {
	/**
	 * The cached value of the '{@link #getMessage() <em>Message</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMessage()
	 * @generated
	 * @ordered
	 */
	protected MCallMessage message = null;

	/**
	 * The cached value of the '{@link #getReturnMessage() <em>Return Message</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReturnMessage()
	 * @generated
	 * @ordered
	 */
	protected MReturnMessage returnMessage = null;

	/**
	 * The cached value of the '{@link #getBasisBlocks() <em>Basis Blocks</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBasisBlocks()
	 * @generated
	 * @ordered
	 */
	protected EList basisBlocks = null;

	protected MMethodCallContextImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MMETHOD_CALL_CONTEXT;
	}

	public MCallMessage getMessage() {
		if (message != null && message.eIsProxy()) {
			InternalEObject oldMessage = (InternalEObject)message;
			message = (MCallMessage)eResolveProxy(oldMessage);
			if (message != oldMessage) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MetamodelPackage.MMETHOD_CALL_CONTEXT__MESSAGE, oldMessage, message));
			}
		}
		return message;
	}

	public MCallMessage basicGetMessage() {
		return message;
	}

	public void setMessage(MCallMessage newMessage) {
		MCallMessage oldMessage = message;
		message = newMessage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMETHOD_CALL_CONTEXT__MESSAGE, oldMessage, message));
	}

	public MReturnMessage getReturnMessage() {
		if (returnMessage != null && returnMessage.eIsProxy()) {
			InternalEObject oldReturnMessage = (InternalEObject)returnMessage;
			returnMessage = (MReturnMessage)eResolveProxy(oldReturnMessage);
			if (returnMessage != oldReturnMessage) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MetamodelPackage.MMETHOD_CALL_CONTEXT__RETURN_MESSAGE, oldReturnMessage, returnMessage));
			}
		}
		return returnMessage;
	}

	public MReturnMessage basicGetReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(MReturnMessage newReturnMessage) {
		MReturnMessage oldReturnMessage = returnMessage;
		returnMessage = newReturnMessage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMETHOD_CALL_CONTEXT__RETURN_MESSAGE, oldReturnMessage, returnMessage));
	}

	public EList getBasisBlocks() {
		if (basisBlocks == null) {
			basisBlocks = new EObjectContainmentEList(MBasisBlock.class, this, MetamodelPackage.MMETHOD_CALL_CONTEXT__BASIS_BLOCKS);
		}
		return basisBlocks;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__BASIS_BLOCKS:
				return ((InternalEList)getBasisBlocks()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__MESSAGE:
				if (resolve) return getMessage();
				return basicGetMessage();
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__RETURN_MESSAGE:
				if (resolve) return getReturnMessage();
				return basicGetReturnMessage();
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__BASIS_BLOCKS:
				return getBasisBlocks();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__MESSAGE:
				setMessage((MCallMessage)newValue);
				return;
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__RETURN_MESSAGE:
				setReturnMessage((MReturnMessage)newValue);
				return;
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__BASIS_BLOCKS:
				getBasisBlocks().clear();
				getBasisBlocks().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__MESSAGE:
				setMessage((MCallMessage)null);
				return;
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__RETURN_MESSAGE:
				setReturnMessage((MReturnMessage)null);
				return;
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__BASIS_BLOCKS:
				getBasisBlocks().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__MESSAGE:
				return message != null;
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__RETURN_MESSAGE:
				return returnMessage != null;
			case MetamodelPackage.MMETHOD_CALL_CONTEXT__BASIS_BLOCKS:
				return basisBlocks != null && !basisBlocks.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //MMethodCallContextImpl

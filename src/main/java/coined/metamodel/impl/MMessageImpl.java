package coined.metamodel.impl;

import coined.metamodel.MDynamicElement;
import coined.metamodel.MMessage;
import coined.metamodel.MMethodCallContext;
import coined.metamodel.MetamodelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MMessage</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link coined.metamodel.impl.MMessageImpl#getDynamicElement <em>Dynamic Element</em>}</li>
 *   <li>{@link coined.metamodel.impl.MMessageImpl#getId <em>Id</em>}</li>
 *   <li>{@link coined.metamodel.impl.MMessageImpl#getContext <em>Context</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class MMessageImpl extends MDynamicElementImpl implements MMessage {
	/**
	 * The cached value of the '{@link #getDynamicElement() <em>Dynamic Element</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDynamicElement()
	 * @generated
	 * @ordered
	 */
	protected EList dynamicElement = null;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final int ID_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected int id = ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getContext() <em>Context</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getContext()
	 * @generated
	 * @ordered
	 */
	protected MMethodCallContext context = null;

	protected MMessageImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MMESSAGE;
	}

	public EList getDynamicElement() {
		if (dynamicElement == null) {
			dynamicElement = new EObjectContainmentEList(MDynamicElement.class, this, MetamodelPackage.MMESSAGE__DYNAMIC_ELEMENT);
		}
		return dynamicElement;
	}

	public int getId() {
		return id;
	}

	public void setId(int newId) {
		int oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMESSAGE__ID, oldId, id));
	}

	public MMethodCallContext getContext() {
		if (context != null && context.eIsProxy()) {
			InternalEObject oldContext = (InternalEObject)context;
			context = (MMethodCallContext)eResolveProxy(oldContext);
			if (context != oldContext) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MetamodelPackage.MMESSAGE__CONTEXT, oldContext, context));
			}
		}
		return context;
	}

	public MMethodCallContext basicGetContext() {
		return context;
	}

	public void setContext(MMethodCallContext newContext) {
		MMethodCallContext oldContext = context;
		context = newContext;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMESSAGE__CONTEXT, oldContext, context));
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MetamodelPackage.MMESSAGE__DYNAMIC_ELEMENT:
				return ((InternalEList)getDynamicElement()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MMESSAGE__DYNAMIC_ELEMENT:
				return getDynamicElement();
			case MetamodelPackage.MMESSAGE__ID:
				return new Integer(getId());
			case MetamodelPackage.MMESSAGE__CONTEXT:
				if (resolve) return getContext();
				return basicGetContext();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MMESSAGE__DYNAMIC_ELEMENT:
				getDynamicElement().clear();
				getDynamicElement().addAll((Collection)newValue);
				return;
			case MetamodelPackage.MMESSAGE__ID:
				setId(((Integer)newValue).intValue());
				return;
			case MetamodelPackage.MMESSAGE__CONTEXT:
				setContext((MMethodCallContext)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MMESSAGE__DYNAMIC_ELEMENT:
				getDynamicElement().clear();
				return;
			case MetamodelPackage.MMESSAGE__ID:
				setId(ID_EDEFAULT);
				return;
			case MetamodelPackage.MMESSAGE__CONTEXT:
				setContext((MMethodCallContext)null);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MMESSAGE__DYNAMIC_ELEMENT:
				return dynamicElement != null && !dynamicElement.isEmpty();
			case MetamodelPackage.MMESSAGE__ID:
				return id != ID_EDEFAULT;
			case MetamodelPackage.MMESSAGE__CONTEXT:
				return context != null;
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

} //MMessageImpl

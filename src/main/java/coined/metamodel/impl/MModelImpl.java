package coined.metamodel.impl;

import coined.metamodel.MClass;
import coined.metamodel.MMethodCallContext;
import coined.metamodel.MModel;
import coined.metamodel.MObject;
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
 * <!-- begin-user-doc --> An implementation of the model object ' <em><b>MModel</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link coined.metamodel.impl.MModelImpl#getObject <em>Object</em>}</li>
 * <li>{@link coined.metamodel.impl.MModelImpl#getClazz <em>Clazz</em>}</li>
 * <li>{@link coined.metamodel.impl.MModelImpl#getName <em>Name</em>}</li>
 * <li>{@link coined.metamodel.impl.MModelImpl#getCallContext <em>Call Context</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class MModelImpl extends EObjectImpl implements MModel {
	/**
	 * The cached value of the '{@link #getObject() <em>Object</em>}' containment reference list. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see #getObject()
	 * @generated
	 * @ordered
	 */
	protected EList					object			= null;

	/**
	 * The cached value of the '{@link #getClazz() <em>Clazz</em>}' containment reference list. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see #getClazz()
	 * @generated
	 * @ordered
	 */
	protected EList					clazz			= null;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String	NAME_EDEFAULT	= null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String				name			= NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCallContext() <em>Call Context</em>}' containment reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getCallContext()
	 * @generated
	 * @ordered
	 */
	protected MMethodCallContext	callContext		= null;

	protected MModelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MMODEL;
	}

	public EList getObject() {
		if (object == null) {
			object = new EObjectContainmentEList(MObject.class, this, MetamodelPackage.MMODEL__OBJECT);
		}
		return object;
	}

	public EList getClazz() {
		if (clazz == null) {
			clazz = new EObjectContainmentEList(MClass.class, this, MetamodelPackage.MMODEL__CLAZZ);
		}
		return clazz;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMODEL__NAME, oldName, name));
	}

	public MMethodCallContext getCallContext() {
		return callContext;
	}

	public NotificationChain basicSetCallContext(MMethodCallContext newCallContext, NotificationChain msgs) {
		MMethodCallContext oldCallContext = callContext;
		callContext = newCallContext;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					MetamodelPackage.MMODEL__CALL_CONTEXT, oldCallContext, newCallContext);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setCallContext(MMethodCallContext newCallContext) {
		if (newCallContext != callContext) {
			NotificationChain msgs = null;
			if (callContext != null)
				msgs = ((InternalEObject) callContext).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
						- MetamodelPackage.MMODEL__CALL_CONTEXT, null, msgs);
			if (newCallContext != null)
				msgs = ((InternalEObject) newCallContext).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
						- MetamodelPackage.MMODEL__CALL_CONTEXT, null, msgs);
			msgs = basicSetCallContext(newCallContext, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMODEL__CALL_CONTEXT, newCallContext,
					newCallContext));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case MetamodelPackage.MMODEL__OBJECT:
			return ((InternalEList) getObject()).basicRemove(otherEnd, msgs);
		case MetamodelPackage.MMODEL__CLAZZ:
			return ((InternalEList) getClazz()).basicRemove(otherEnd, msgs);
		case MetamodelPackage.MMODEL__CALL_CONTEXT:
			return basicSetCallContext(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case MetamodelPackage.MMODEL__OBJECT:
			return getObject();
		case MetamodelPackage.MMODEL__CLAZZ:
			return getClazz();
		case MetamodelPackage.MMODEL__NAME:
			return getName();
		case MetamodelPackage.MMODEL__CALL_CONTEXT:
			return getCallContext();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case MetamodelPackage.MMODEL__OBJECT:
			getObject().clear();
			getObject().addAll((Collection) newValue);
			return;
		case MetamodelPackage.MMODEL__CLAZZ:
			getClazz().clear();
			getClazz().addAll((Collection) newValue);
			return;
		case MetamodelPackage.MMODEL__NAME:
			setName((String) newValue);
			return;
		case MetamodelPackage.MMODEL__CALL_CONTEXT:
			setCallContext((MMethodCallContext) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case MetamodelPackage.MMODEL__OBJECT:
			getObject().clear();
			return;
		case MetamodelPackage.MMODEL__CLAZZ:
			getClazz().clear();
			return;
		case MetamodelPackage.MMODEL__NAME:
			setName(NAME_EDEFAULT);
			return;
		case MetamodelPackage.MMODEL__CALL_CONTEXT:
			setCallContext((MMethodCallContext) null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case MetamodelPackage.MMODEL__OBJECT:
			return object != null && !object.isEmpty();
		case MetamodelPackage.MMODEL__CLAZZ:
			return clazz != null && !clazz.isEmpty();
		case MetamodelPackage.MMODEL__NAME:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case MetamodelPackage.MMODEL__CALL_CONTEXT:
			return callContext != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //MModelImpl

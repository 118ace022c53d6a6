package coined.metamodel.impl;

import java.util.Objects;

import coined.metamodel.MClass;
import coined.metamodel.MField;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MField</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link coined.metamodel.impl.MFieldImpl#getTarget <em>Target</em>}</li>
 *   <li>{@link coined.metamodel.impl.MFieldImpl#getContainer <em>Container</em>}</li>
 *   <li>{@link coined.metamodel.impl.MFieldImpl#getName <em>Name</em>}</li>
 *   <li>{@link coined.metamodel.impl.MFieldImpl#isLocal <em>Local</em>}</li>
 *   <li>{@link coined.metamodel.impl.MFieldImpl#isReturn <em>Return</em>}</li>
 *   <li>{@link coined.metamodel.impl.MFieldImpl#isParameter <em>Parameter</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class MFieldImpl extends EObjectImpl implements MField {
	/**
	 * The cached value of the '{@link #getTarget() <em>Target</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTarget()
	 * @generated
	 * @ordered
	 */
	protected MClass target = null;

	/**
	 * The default value of the '{@link #getContainer() <em>Container</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getContainer()
	 * @generated
	 * @ordered
	 */
	protected static final String CONTAINER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getContainer() <em>Container</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getContainer()
	 * @generated
	 * @ordered
	 */
	protected String container = CONTAINER_EDEFAULT;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #isLocal() <em>Local</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isLocal()
	 * @generated
	 * @ordered
	 */
	protected static final boolean LOCAL_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isLocal() <em>Local</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isLocal()
	 * @generated
	 * @ordered
	 */
	protected boolean local = LOCAL_EDEFAULT;

	/**
	 * The default value of the '{@link #isReturn() <em>Return</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isReturn()
	 * @generated
	 * @ordered
	 */
	protected static final boolean RETURN_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isReturn() <em>Return</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isReturn()
	 * @generated
	 * @ordered
	 */
	protected boolean return_ = RETURN_EDEFAULT;

	/**
	 * The default value of the '{@link #isParameter() <em>Parameter</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isParameter()
	 * @generated
	 * @ordered
	 */
	protected static final boolean PARAMETER_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isParameter() <em>Parameter</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isParameter()
	 * @generated
	 * @ordered
	 */
	protected boolean parameter = PARAMETER_EDEFAULT;

	protected MFieldImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MFIELD;
	}

	public MClass getTarget() {
		if (target != null && target.eIsProxy()) {
			InternalEObject oldTarget = (InternalEObject)target;
			target = (MClass)eResolveProxy(oldTarget);
			if (target != oldTarget) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MetamodelPackage.MFIELD__TARGET, oldTarget, target));
			}
		}
		return target;
	}

	public MClass basicGetTarget() {
		return target;
	}

	public void setTarget(MClass newTarget) {
		MClass oldTarget = target;
		target = newTarget;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD__TARGET, oldTarget, target));
	}

	public String getContainer() {
		return container;
	}

	public void setContainer(String newContainer) {
		String oldContainer = container;
		container = newContainer;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD__CONTAINER, oldContainer, container));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD__NAME, oldName, name));
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean newLocal) {
		boolean oldLocal = local;
		local = newLocal;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD__LOCAL, oldLocal, local));
	}

	public boolean isReturn() {
		return return_;
	}

	public void setReturn(boolean newReturn) {
		boolean oldReturn = return_;
		return_ = newReturn;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD__RETURN, oldReturn, return_));
	}

	public boolean isParameter() {
		return parameter;
	}

	public void setParameter(boolean newParameter) {
		boolean oldParameter = parameter;
		parameter = newParameter;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD__PARAMETER, oldParameter, parameter));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MFIELD__TARGET:
				if (resolve) return getTarget();
				return basicGetTarget();
			case MetamodelPackage.MFIELD__CONTAINER:
				return getContainer();
			case MetamodelPackage.MFIELD__NAME:
				return getName();
			case MetamodelPackage.MFIELD__LOCAL:
				return isLocal() ? Boolean.TRUE : Boolean.FALSE;
			case MetamodelPackage.MFIELD__RETURN:
				return isReturn() ? Boolean.TRUE : Boolean.FALSE;
			case MetamodelPackage.MFIELD__PARAMETER:
				return isParameter() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MFIELD__TARGET:
				setTarget((MClass)newValue);
				return;
			case MetamodelPackage.MFIELD__CONTAINER:
				setContainer((String)newValue);
				return;
			case MetamodelPackage.MFIELD__NAME:
				setName((String)newValue);
				return;
			case MetamodelPackage.MFIELD__LOCAL:
				setLocal(((Boolean)newValue).booleanValue());
				return;
			case MetamodelPackage.MFIELD__RETURN:
				setReturn(((Boolean)newValue).booleanValue());
				return;
			case MetamodelPackage.MFIELD__PARAMETER:
				setParameter(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MFIELD__TARGET:
				setTarget((MClass)null);
				return;
			case MetamodelPackage.MFIELD__CONTAINER:
				setContainer(CONTAINER_EDEFAULT);
				return;
			case MetamodelPackage.MFIELD__NAME:
				setName(NAME_EDEFAULT);
				return;
			case MetamodelPackage.MFIELD__LOCAL:
				setLocal(LOCAL_EDEFAULT);
				return;
			case MetamodelPackage.MFIELD__RETURN:
				setReturn(RETURN_EDEFAULT);
				return;
			case MetamodelPackage.MFIELD__PARAMETER:
				setParameter(PARAMETER_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MFIELD__TARGET:
				return target != null;
			case MetamodelPackage.MFIELD__CONTAINER:
				return CONTAINER_EDEFAULT == null ? container != null : !CONTAINER_EDEFAULT.equals(container);
			case MetamodelPackage.MFIELD__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case MetamodelPackage.MFIELD__LOCAL:
				return local != LOCAL_EDEFAULT;
			case MetamodelPackage.MFIELD__RETURN:
				return return_ != RETURN_EDEFAULT;
			case MetamodelPackage.MFIELD__PARAMETER:
				return parameter != PARAMETER_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (container: ");
		result.append(container);
		result.append(", name: ");
		result.append(name);
		result.append(", local: ");
		result.append(local);
		result.append(", return: ");
		result.append(return_);
		result.append(", parameter: ");
		result.append(parameter);
		result.append(')');
		return result.toString();
	}

	// Fields match when their flags, container, target class name and name are the same
	@Override
	public boolean equals(Object o) {
		if(o instanceof MField){
			MField f = (MField)o;
			if(f.isLocal() == isLocal() && f.isParameter() == isParameter() &&
					f.isReturn() == isReturn() &&
					Objects.equals(f.getContainer(), getContainer()) &&
					Objects.equals(targetName(f), targetName(this)) &&
					Objects.equals(f.getName(), getName())){
				return true;
			}
			return false;
		}
		return false;
	}

	private static String targetName(MField f) {
		MClass t = f.getTarget();
		return t == null ? null : t.getName();
	}
} //MFieldImpl

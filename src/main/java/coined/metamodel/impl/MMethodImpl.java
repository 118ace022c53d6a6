package coined.metamodel.impl;

import coined.metamodel.MBasisBlock;
import coined.metamodel.MField;
import coined.metamodel.MMethod;
import coined.metamodel.MMethodCallContext;
import coined.metamodel.MUserClass;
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
 * <!-- begin-user-doc --> An implementation of the model object ' <em><b>MMethod</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link coined.metamodel.impl.MMethodImpl#getName <em>Name</em>}</li>
 * <li>{@link coined.metamodel.impl.MMethodImpl#getParameters <em>Parameters</em>}</li>
 * <li>{@link coined.metamodel.impl.MMethodImpl#getLocalVariables <em>Local Variables</em>}</li>
 * <li>{@link coined.metamodel.impl.MMethodImpl#getReturnField <em>Return Field</em>}</li>
 * <li>{@link coined.metamodel.impl.MMethodImpl#getMethodCalls <em>Method Calls</em>}</li>
 * <li>{@link coined.metamodel.impl.MMethodImpl#getEntryBlock <em>Entry Block</em>}</li>
 * <li>{@link coined.metamodel.impl.MMethodImpl#isNotUnderstandable <em>Not Understandable</em>}</li>
 * <li>{@link coined.metamodel.impl.MMethodImpl#getClazz <em>Clazz</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class MMethodImpl extends EObjectImpl implements MMethod {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String	NAME_EDEFAULT					= null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String				name							= NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getParameters() <em>Parameters</em>}' containment reference list. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getParameters()
	 * @generated
	 * @ordered
	 */
	protected EList					parameters						= null;

	/**
	 * The cached value of the '{@link #getLocalVariables() <em>Local Variables</em>}' containment reference list.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getLocalVariables()
	 * @generated
	 * @ordered
	 */
	protected EList					localVariables					= null;

	/**
	 * The cached value of the '{@link #getReturnField() <em>Return Field</em>}' containment reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getReturnField()
	 * @generated
	 * @ordered
	 */
	protected MField				returnField						= null;

	/**
	 * The cached value of the '{@link #getMethodCalls() <em>Method Calls</em>}' containment reference list. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getMethodCalls()
	 * @generated
	 * @ordered
	 */
	protected EList					methodCalls						= null;

	/**
	 * The cached value of the '{@link #getEntryBlock() <em>Entry Block</em>}' containment reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getEntryBlock()
	 * @generated
	 * @ordered
	 */
	protected MBasisBlock			entryBlock						= null;

	/**
	 * The default value of the '{@link #isNotUnderstandable() <em>Not Understandable</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #isNotUnderstandable()
	 * @generated
	 * @ordered
	 */
	protected static final boolean	NOT_UNDERSTANDABLE_EDEFAULT		= false;

	/**
	 * The cached value of the '{@link #isNotUnderstandable() <em>Not Understandable</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #isNotUnderstandable()
	 * @generated
	 * @ordered
	 */
	protected boolean				notUnderstandable				= NOT_UNDERSTANDABLE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getClazz() <em>Clazz</em>}' reference. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getClazz()
	 * @generated
	 * @ordered
	 */
	protected MUserClass			clazz							= null;

	protected MMethodImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MMETHOD;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMETHOD__NAME, oldName, name));
	}

	public EList getParameters() {
		if (parameters == null) {
			parameters = new EObjectContainmentEList(MField.class, this, MetamodelPackage.MMETHOD__PARAMETERS);
		}
		return parameters;
	}

	public EList getLocalVariables() {
		if (localVariables == null) {
			localVariables = new EObjectContainmentEListUseEquals(MField.class, this,
					MetamodelPackage.MMETHOD__LOCAL_VARIABLES);
		}
		return localVariables;
	}

	public MField getReturnField() {
		return returnField;
	}

	public NotificationChain basicSetReturnField(MField newReturnField, NotificationChain msgs) {
		MField oldReturnField = returnField;
		returnField = newReturnField;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					MetamodelPackage.MMETHOD__RETURN_FIELD, oldReturnField, newReturnField);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setReturnField(MField newReturnField) {
		if (newReturnField != returnField) {
			NotificationChain msgs = null;
			if (returnField != null)
				msgs = ((InternalEObject) returnField).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
						- MetamodelPackage.MMETHOD__RETURN_FIELD, null, msgs);
			if (newReturnField != null)
				msgs = ((InternalEObject) newReturnField).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
						- MetamodelPackage.MMETHOD__RETURN_FIELD, null, msgs);
			msgs = basicSetReturnField(newReturnField, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMETHOD__RETURN_FIELD, newReturnField,
					newReturnField));
	}

	public EList getMethodCalls() {
		if (methodCalls == null) {
			methodCalls = new EObjectContainmentEList(MMethodCallContext.class, this, MetamodelPackage.MMETHOD__METHOD_CALLS);
		}
		return methodCalls;
	}

	public MBasisBlock getEntryBlock() {
		return entryBlock;
	}

	public NotificationChain basicSetEntryBlock(MBasisBlock newEntryBlock, NotificationChain msgs) {
		MBasisBlock oldEntryBlock = entryBlock;
		entryBlock = newEntryBlock;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					MetamodelPackage.MMETHOD__ENTRY_BLOCK, oldEntryBlock, newEntryBlock);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setEntryBlock(MBasisBlock newEntryBlock) {
		if (newEntryBlock != entryBlock) {
			NotificationChain msgs = null;
			if (entryBlock != null)
				msgs = ((InternalEObject) entryBlock).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
						- MetamodelPackage.MMETHOD__ENTRY_BLOCK, null, msgs);
			if (newEntryBlock != null)
				msgs = ((InternalEObject) newEntryBlock).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
						- MetamodelPackage.MMETHOD__ENTRY_BLOCK, null, msgs);
			msgs = basicSetEntryBlock(newEntryBlock, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMETHOD__ENTRY_BLOCK, newEntryBlock,
					newEntryBlock));
	}

	public boolean isNotUnderstandable() {
		return notUnderstandable;
	}

	public void setNotUnderstandable(boolean newNotUnderstandable) {
		boolean oldNotUnderstandable = notUnderstandable;
		notUnderstandable = newNotUnderstandable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMETHOD__NOT_UNDERSTANDABLE,
					oldNotUnderstandable, notUnderstandable));
	}

	public MUserClass getClazz() {
		if (clazz != null && clazz.eIsProxy()) {
			InternalEObject oldClazz = (InternalEObject) clazz;
			clazz = (MUserClass) eResolveProxy(oldClazz);
			if (clazz != oldClazz) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MetamodelPackage.MMETHOD__CLAZZ, oldClazz,
							clazz));
			}
		}
		return clazz;
	}

	public MUserClass basicGetClazz() {
		return clazz;
	}

	public void setClazz(MUserClass newClazz) {
		MUserClass oldClazz = clazz;
		clazz = newClazz;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MMETHOD__CLAZZ, oldClazz, clazz));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case MetamodelPackage.MMETHOD__PARAMETERS:
			return ((InternalEList) getParameters()).basicRemove(otherEnd, msgs);
		case MetamodelPackage.MMETHOD__LOCAL_VARIABLES:
			return ((InternalEList) getLocalVariables()).basicRemove(otherEnd, msgs);
		case MetamodelPackage.MMETHOD__RETURN_FIELD:
			return basicSetReturnField(null, msgs);
		case MetamodelPackage.MMETHOD__METHOD_CALLS:
			return ((InternalEList) getMethodCalls()).basicRemove(otherEnd, msgs);
		case MetamodelPackage.MMETHOD__ENTRY_BLOCK:
			return basicSetEntryBlock(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case MetamodelPackage.MMETHOD__NAME:
			return getName();
		case MetamodelPackage.MMETHOD__PARAMETERS:
			return getParameters();
		case MetamodelPackage.MMETHOD__LOCAL_VARIABLES:
			return getLocalVariables();
		case MetamodelPackage.MMETHOD__RETURN_FIELD:
			return getReturnField();
		case MetamodelPackage.MMETHOD__METHOD_CALLS:
			return getMethodCalls();
		case MetamodelPackage.MMETHOD__ENTRY_BLOCK:
			return getEntryBlock();
		case MetamodelPackage.MMETHOD__NOT_UNDERSTANDABLE:
			return isNotUnderstandable() ? Boolean.TRUE : Boolean.FALSE;
		case MetamodelPackage.MMETHOD__CLAZZ:
			if (resolve) return getClazz();
			return basicGetClazz();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case MetamodelPackage.MMETHOD__NAME:
			setName((String) newValue);
			return;
		case MetamodelPackage.MMETHOD__PARAMETERS:
			getParameters().clear();
			getParameters().addAll((Collection) newValue);
			return;
		case MetamodelPackage.MMETHOD__LOCAL_VARIABLES:
			getLocalVariables().clear();
			getLocalVariables().addAll((Collection) newValue);
			return;
		case MetamodelPackage.MMETHOD__RETURN_FIELD:
			setReturnField((MField) newValue);
			return;
		case MetamodelPackage.MMETHOD__METHOD_CALLS:
			getMethodCalls().clear();
			getMethodCalls().addAll((Collection) newValue);
			return;
		case MetamodelPackage.MMETHOD__ENTRY_BLOCK:
			setEntryBlock((MBasisBlock) newValue);
			return;
		case MetamodelPackage.MMETHOD__NOT_UNDERSTANDABLE:
			setNotUnderstandable(((Boolean) newValue).booleanValue());
			return;
		case MetamodelPackage.MMETHOD__CLAZZ:
			setClazz((MUserClass) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case MetamodelPackage.MMETHOD__NAME:
			setName(NAME_EDEFAULT);
			return;
		case MetamodelPackage.MMETHOD__PARAMETERS:
			getParameters().clear();
			return;
		case MetamodelPackage.MMETHOD__LOCAL_VARIABLES:
			getLocalVariables().clear();
			return;
		case MetamodelPackage.MMETHOD__RETURN_FIELD:
			setReturnField((MField) null);
			return;
		case MetamodelPackage.MMETHOD__METHOD_CALLS:
			getMethodCalls().clear();
			return;
		case MetamodelPackage.MMETHOD__ENTRY_BLOCK:
			setEntryBlock((MBasisBlock) null);
			return;
		case MetamodelPackage.MMETHOD__NOT_UNDERSTANDABLE:
			setNotUnderstandable(NOT_UNDERSTANDABLE_EDEFAULT);
			return;
		case MetamodelPackage.MMETHOD__CLAZZ:
			setClazz((MUserClass) null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case MetamodelPackage.MMETHOD__NAME:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case MetamodelPackage.MMETHOD__PARAMETERS:
			return parameters != null && !parameters.isEmpty();
		case MetamodelPackage.MMETHOD__LOCAL_VARIABLES:
			return localVariables != null && !localVariables.isEmpty();
		case MetamodelPackage.MMETHOD__RETURN_FIELD:
			return returnField != null;
		case MetamodelPackage.MMETHOD__METHOD_CALLS:
			return methodCalls != null && !methodCalls.isEmpty();
		case MetamodelPackage.MMETHOD__ENTRY_BLOCK:
			return entryBlock != null;
		case MetamodelPackage.MMETHOD__NOT_UNDERSTANDABLE:
			return notUnderstandable != NOT_UNDERSTANDABLE_EDEFAULT;
		case MetamodelPackage.MMETHOD__CLAZZ:
			return clazz != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", notUnderstandable: ");
		result.append(notUnderstandable);
		result.append(')');
		return result.toString();
	}

} //MMethodImpl

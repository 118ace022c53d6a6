package coined.metamodel.impl;

import coined.metamodel.MDynamicElement;
import coined.metamodel.MField;
import coined.metamodel.MFieldValue;
import coined.metamodel.MMessage;
import coined.metamodel.MObject;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>MField Value</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link coined.metamodel.impl.MFieldValueImpl#getOwner <em>Owner</em>}</li>
 *   <li>{@link coined.metamodel.impl.MFieldValueImpl#getField <em>Field</em>}</li>
 *   <li>{@link coined.metamodel.impl.MFieldValueImpl#getName <em>Name</em>}</li>
 *   <li>{@link coined.metamodel.impl.MFieldValueImpl#getValue <em>Value</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class MFieldValueImpl extends EObjectImpl implements MFieldValue {
	/**
	 * The cached value of the '{@link #getOwner() <em>Owner</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOwner()
	 * @generated
	 * @ordered
	 */
	protected MDynamicElement owner = null;

	/**
	 * The cached value of the '{@link #getField() <em>Field</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getField()
	 * @generated
	 * @ordered
	 */
	protected MField field = null;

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
	 * The cached value of the '{@link #getValue() <em>Value</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValue()
	 * @generated
	 * @ordered
	 */
	protected MObject value = null;

	protected MFieldValueImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MFIELD_VALUE;
	}

	public MDynamicElement getOwner() {
		if (owner != null && owner.eIsProxy()) {
			InternalEObject oldOwner = (InternalEObject)owner;
			owner = (MDynamicElement)eResolveProxy(oldOwner);
			if (owner != oldOwner) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MetamodelPackage.MFIELD_VALUE__OWNER, oldOwner, owner));
			}
		}
		return owner;
	}

	public MDynamicElement basicGetOwner() {
		return owner;
	}

	public void setOwner(MDynamicElement newOwner) {
		MDynamicElement oldOwner = owner;
		owner = newOwner;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD_VALUE__OWNER, oldOwner, owner));
	}

	public MField getField() {
		if (field != null && field.eIsProxy()) {
			InternalEObject oldField = (InternalEObject)field;
			field = (MField)eResolveProxy(oldField);
			if (field != oldField) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MetamodelPackage.MFIELD_VALUE__FIELD, oldField, field));
			}
		}
		return field;
	}

	public MField basicGetField() {
		return field;
	}

	public void setField(MField newField) {
		MField oldField = field;
		field = newField;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD_VALUE__FIELD, oldField, field));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD_VALUE__NAME, oldName, name));
	}

	public MObject getValue() {
		if (value != null && value.eIsProxy()) {
			InternalEObject oldValue = (InternalEObject)value;
			value = (MObject)eResolveProxy(oldValue);
			if (value != oldValue) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, MetamodelPackage.MFIELD_VALUE__VALUE, oldValue, value));
			}
		}
		return value;
	}

	public MObject basicGetValue() {
		return value;
	}

	public void setValue(MObject newValue) {
		MObject oldValue = value;
		value = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetamodelPackage.MFIELD_VALUE__VALUE, oldValue, value));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_VALUE__OWNER:
				if (resolve) return getOwner();
				return basicGetOwner();
			case MetamodelPackage.MFIELD_VALUE__FIELD:
				if (resolve) return getField();
				return basicGetField();
			case MetamodelPackage.MFIELD_VALUE__NAME:
				return getName();
			case MetamodelPackage.MFIELD_VALUE__VALUE:
				if (resolve) return getValue();
				return basicGetValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_VALUE__OWNER:
				setOwner((MDynamicElement)newValue);
				return;
			case MetamodelPackage.MFIELD_VALUE__FIELD:
				setField((MField)newValue);
				return;
			case MetamodelPackage.MFIELD_VALUE__NAME:
				setName((String)newValue);
				return;
			case MetamodelPackage.MFIELD_VALUE__VALUE:
				setValue((MObject)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_VALUE__OWNER:
				setOwner((MDynamicElement)null);
				return;
			case MetamodelPackage.MFIELD_VALUE__FIELD:
				setField((MField)null);
				return;
			case MetamodelPackage.MFIELD_VALUE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case MetamodelPackage.MFIELD_VALUE__VALUE:
				setValue((MObject)null);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MFIELD_VALUE__OWNER:
				return owner != null;
			case MetamodelPackage.MFIELD_VALUE__FIELD:
				return field != null;
			case MetamodelPackage.MFIELD_VALUE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case MetamodelPackage.MFIELD_VALUE__VALUE:
				return value != null;
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof MFieldValue){
			MFieldValue fv = (MFieldValue)o;
			if(fv.getField() == getField()){ 
				// A field value owned by a message matches any
				// field value of the same field
				if(fv.getOwner() instanceof MMessage || getOwner() instanceof MMessage){
					return true;
				}
				if(fv.getOwner() == getOwner()){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(getField());
	}
} //MFieldValueImpl

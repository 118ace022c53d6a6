/*
 * Implements the model type MBASIS_BLOCK as a node in a graph of blocks. Each block owns a list of
 * dynamic elements, links to predecessor and successor blocks, refers to an MObject, and holds an
 * expression and an id string. The list fields are created only when first read. The typed getters
 * and setters send EMF notifications. The generic eGet, eSet, eUnset and eIsSet methods dispatch
 * on the numbered features and pass any other ID to EObjectImpl.
 */
package coined.metamodel.impl;

import coined.metamodel.MBasisBlock;
import coined.metamodel.MDynamicElement;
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
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/*
 * feature IDs: 0 = elements, 1 = prevBlocks, 2 = nextBlocks,
 * 3 = expression, 4 = object, 5 = id
 */
public class MBasisBlockImpl extends EObjectImpl implements MBasisBlock {
	/**
	 * Containment list (feature 0): each element has this block as its container, and adding one
	 * removes it from its previous container.
	 */
	protected EList elements = null;
	/**
	 * prevBlocks and nextBlocks are non-containment lists with no inverse, so adding B to A's
	 * nextBlocks does not add A to B's prevBlocks.
	 */
	protected EList prevBlocks = null;
	protected EList nextBlocks = null;
	/**
	 * The null default is what eUnset restores and what eIsSet compares against.
	 */
	protected static final String EXPRESSION_EDEFAULT = null;
	protected String expression = EXPRESSION_EDEFAULT;
	/**
	 * Plain reference that may hold a proxy until getObject resolves it.
	 */
	protected MObject object = null;
	protected static final String ID_EDEFAULT = null;
	protected String id = ID_EDEFAULT;

	protected MBasisBlockImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MBASIS_BLOCK;
	}

	/**
	 * Created on first access. eIsSet reads the field directly so that a check does not allocate
	 * the list.
	 */
	public EList getElements() {
		if (elements == null) {
			elements = new EObjectContainmentEList(MDynamicElement.class, this,
					0);
		}
		return elements;
	}

	public EList getPrevBlocks() {
		if (prevBlocks == null) {
			prevBlocks = new EObjectResolvingEList(MBasisBlock.class, this,
					1);
		}
		return prevBlocks;
	}

	public EList getNextBlocks() {
		if (nextBlocks == null) {
			nextBlocks = new EObjectResolvingEList(MBasisBlock.class, this,
					2);
		}
		return nextBlocks;
	}

	public String getExpression() {
		return expression;
	}

	/**
	 * Unlike the list features, this setter always notifies, even when the value has not changed.
	 */
	public void setExpression(String newExpression) {
		String oldExpression = expression;
		expression = newExpression;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					3, oldExpression,
					expression));
	}

	/**
	 * Lazily replaces a proxy with the resolved object and sends RESOLVE only if resolution
	 * produced a different object.
	 */
	public MObject getObject() {
		if (object != null && object.eIsProxy()) {
			InternalEObject oldObject = (InternalEObject) object;
			object = (MObject) eResolveProxy(oldObject);
			if (object != oldObject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							4, oldObject,
							object));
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
			eNotify(new ENotificationImpl(this, Notification.SET,
					4, oldObject, object));
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					5, oldId, id));
	}

	/**
	 * Called when a contained element is moved out or removed elsewhere; basicRemove drops it from
	 * the list without another inverse call.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case MetamodelPackage.MBASIS_BLOCK__ELEMENTS:
			return ((InternalEList) getElements()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		// The list getters return the live list, so changes made by callers through it are changes
		// to the model.
		case MetamodelPackage.MBASIS_BLOCK__ELEMENTS:
			return getElements();
		case MetamodelPackage.MBASIS_BLOCK__PREV_BLOCKS:
			return getPrevBlocks();
		case MetamodelPackage.MBASIS_BLOCK__NEXT_BLOCKS:
			return getNextBlocks();
		case MetamodelPackage.MBASIS_BLOCK__EXPRESSION:
			return getExpression();
		case MetamodelPackage.MBASIS_BLOCK__OBJECT:
			if (resolve)
				return getObject();
			return basicGetObject();
		case MetamodelPackage.MBASIS_BLOCK__ID:
			return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		// Replaces the contents: clear detaches every current element, then addAll adds the new
		// ones. newValue must be a non-null Collection.
		case MetamodelPackage.MBASIS_BLOCK__ELEMENTS:
			getElements().clear();
			getElements().addAll((Collection) newValue);
			return;
		// Clearing these lists only unlinks the referenced blocks and does not delete them.
		case MetamodelPackage.MBASIS_BLOCK__PREV_BLOCKS:
			getPrevBlocks().clear();
			getPrevBlocks().addAll((Collection) newValue);
			return;
		case MetamodelPackage.MBASIS_BLOCK__NEXT_BLOCKS:
			getNextBlocks().clear();
			getNextBlocks().addAll((Collection) newValue);
			return;
		case MetamodelPackage.MBASIS_BLOCK__EXPRESSION:
			setExpression((String) newValue);
			return;
		// Stores the value as given and does not resolve it; a proxy stays until getObject is
		// called.
		case MetamodelPackage.MBASIS_BLOCK__OBJECT:
			setObject((MObject) newValue);
			return;
		case MetamodelPackage.MBASIS_BLOCK__ID:
			setId((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		// Lists are unset by emptying them, not by dropping the list instance.
		case MetamodelPackage.MBASIS_BLOCK__ELEMENTS:
			getElements().clear();
			return;
		case MetamodelPackage.MBASIS_BLOCK__PREV_BLOCKS:
			getPrevBlocks().clear();
			return;
		case MetamodelPackage.MBASIS_BLOCK__NEXT_BLOCKS:
			getNextBlocks().clear();
			return;
		case MetamodelPackage.MBASIS_BLOCK__EXPRESSION:
			setExpression(EXPRESSION_EDEFAULT);
			return;
		case MetamodelPackage.MBASIS_BLOCK__OBJECT:
			setObject((MObject) null);
			return;
		case MetamodelPackage.MBASIS_BLOCK__ID:
			setId(ID_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case MetamodelPackage.MBASIS_BLOCK__ELEMENTS:
			// An empty list counts as unset, including one that a getter has already created.
			return elements != null && !elements.isEmpty();
		case MetamodelPackage.MBASIS_BLOCK__PREV_BLOCKS:
			return prevBlocks != null && !prevBlocks.isEmpty();
		case MetamodelPackage.MBASIS_BLOCK__NEXT_BLOCKS:
			return nextBlocks != null && !nextBlocks.isEmpty();
		case MetamodelPackage.MBASIS_BLOCK__EXPRESSION:
			// With a null default this reduces to expression != null; the equals branch applies
			// only if the default is non-null.
			return EXPRESSION_EDEFAULT == null ? expression != null
					: !EXPRESSION_EDEFAULT.equals(expression);
		case MetamodelPackage.MBASIS_BLOCK__OBJECT:
			return object != null;
		case MetamodelPackage.MBASIS_BLOCK__ID:
			return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy prints only the inherited form, because its attributes are not loaded.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		// For example, expression "a>0" and id "B1" append " (expression: a>0, id: B1)". A null
		// value prints as "null".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (expression: ");
		result.append(expression);
		result.append(", id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

}

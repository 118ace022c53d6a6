/*
 * Gives every dynamic element a list of chat messages that it refers to but does not own. The list
 * is created on first use, under feature number 0, and reflective access treats it as unset while
 * it is missing or empty.
 */
package coined.metamodel.impl;

import coined.metamodel.MChatMessage;
import coined.metamodel.MDynamicElement;
import coined.metamodel.MetamodelPackage;

import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

/**
 * An implementation of the model object '<em><b>MDynamic Element</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link coined.metamodel.impl.MDynamicElementImpl#getChatMessages <em>Chat Messages</em>}</li>
 * </ul>
 */
public abstract class MDynamicElementImpl extends EObjectImpl implements MDynamicElement {
	/**
	 * The cached value of the '{@link #getChatMessages() <em>Chat Messages</em>}' reference list.
	 * @see #getChatMessages()
	 */
	protected EList chatMessages = null;

	protected MDynamicElementImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MDYNAMIC_ELEMENT;
	}

	/**
	 * A non-containment resolving list: adding a chat message leaves its container unchanged, and
	 * proxies are resolved as elements are read.
	 */
	public EList getChatMessages() {
		if (chatMessages == null) {
			chatMessages = new EObjectResolvingEList(MChatMessage.class, this, 0);
		}
		return chatMessages;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MDYNAMIC_ELEMENT__CHAT_MESSAGES:
				return getChatMessages();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Replaces the list's contents by clearing it and then adding every element of the given
	 * collection.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MDYNAMIC_ELEMENT__CHAT_MESSAGES:
				getChatMessages().clear();
				getChatMessages().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MDYNAMIC_ELEMENT__CHAT_MESSAGES:
				getChatMessages().clear();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Checks the field rather than the getter, so the query never creates the list.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MDYNAMIC_ELEMENT__CHAT_MESSAGES:
				return chatMessages != null && !chatMessages.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //MDynamicElementImpl

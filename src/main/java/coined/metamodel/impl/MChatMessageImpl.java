/*
 * Holds one chat message's text as a nullable string attribute, reporting changes under feature
 * number 1 and exposing it through reflective access and toString.
 */
package coined.metamodel.impl;

import coined.metamodel.MChatMessage;
import coined.metamodel.MetamodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>MChat Message</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link coined.metamodel.impl.MChatMessageImpl#getMessageText <em>Message Text</em>}</li>
 * </ul>
 */
public class MChatMessageImpl extends MDynamicElementImpl implements MChatMessage {
	/**
	 * The default value of the '{@link #getMessageText() <em>Message Text</em>}' attribute.
	 * @see #getMessageText()
	 */
	protected static final String MESSAGE_TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMessageText() <em>Message Text</em>}' attribute.
	 * @see #getMessageText()
	 */
	protected String messageText = MESSAGE_TEXT_EDEFAULT;

	protected MChatMessageImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MetamodelPackage.Literals.MCHAT_MESSAGE;
	}

	public String getMessageText() {
		return messageText;
	}

	/**
	 * Replaces the text and, when notification is required, sends a SET notification even if the
	 * value is unchanged.
	 */
	public void setMessageText(String newMessageText) {
		String oldMessageText = messageText;
		messageText = newMessageText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldMessageText, messageText));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetamodelPackage.MCHAT_MESSAGE__MESSAGE_TEXT:
				return getMessageText();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetamodelPackage.MCHAT_MESSAGE__MESSAGE_TEXT:
				setMessageText((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MCHAT_MESSAGE__MESSAGE_TEXT:
				setMessageText(MESSAGE_TEXT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetamodelPackage.MCHAT_MESSAGE__MESSAGE_TEXT:
				// The default is null, so the first branch applies: the attribute counts as set
				// whenever messageText is non-null.
				return MESSAGE_TEXT_EDEFAULT == null ? messageText != null : !MESSAGE_TEXT_EDEFAULT.equals(messageText);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy prints only the inherited form. Otherwise the text is appended in parentheses, and a
	 * null text prints as the word null.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (messageText: ");
		result.append(messageText);
		result.append(')');
		return result.toString();
	}

} //MChatMessageImpl

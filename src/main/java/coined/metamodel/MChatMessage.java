package coined.metamodel;

public interface MChatMessage extends MDynamicElement {

    /**
     * Returns the value of the '<em><b>Message Text</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Message Text</em>' attribute.
     * @see #setMessageText(String)
     * @see coined.metamodel.MetamodelPackage#getMChatMessage_MessageText()
     * @model required="true"
     * @generated
     */
    String getMessageText();

    /**
     * Sets the value of the '{@link coined.metamodel.MChatMessage#getMessageText <em>Message Text</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param value the new value of the '<em>Message Text</em>' attribute.
     * @see #getMessageText()
     * @generated
     */
    void setMessageText(String value);

} // MChatMessage

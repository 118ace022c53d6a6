package coined.metamodel;

import coined.metamodel.impl.MetamodelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface MetamodelFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	MetamodelFactory eINSTANCE = MetamodelFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>MClass</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MClass</em>'.
	 * @generated
	 */
	MClass createMClass();

	/**
	 * Returns a new object of class '<em>MObject</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MObject</em>'.
	 * @generated
	 */
	MObject createMObject();

	/**
	 * Returns a new object of class '<em>MMethod</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MMethod</em>'.
	 * @generated
	 */
	MMethod createMMethod();

	/**
	 * Returns a new object of class '<em>MModel</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MModel</em>'.
	 * @generated
	 */
	MModel createMModel();

	/**
	 * Returns a new object of class '<em>MField</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MField</em>'.
	 * @generated
	 */
	MField createMField();

	/**
	 * Returns a new object of class '<em>MValue Assignment</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MValue Assignment</em>'.
	 * @generated
	 */
	MValueAssignment createMValueAssignment();

	/**
	 * Returns a new object of class '<em>MField Assignment</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MField Assignment</em>'.
	 * @generated
	 */
	MFieldAssignment createMFieldAssignment();

	/**
	 * Returns a new object of class '<em>MCall Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MCall Message</em>'.
	 * @generated
	 */
	MCallMessage createMCallMessage();

	/**
	 * Returns a new object of class '<em>MObject Assignment</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MObject Assignment</em>'.
	 * @generated
	 */
	MObjectAssignment createMObjectAssignment();

	/**
	 * Returns a new object of class '<em>MReturn Message</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MReturn Message</em>'.
	 * @generated
	 */
	MReturnMessage createMReturnMessage();

	/**
	 * Returns a new object of class '<em>MMessage</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MMessage</em>'.
	 * @generated
	 */
	MMessage createMMessage();

	/**
	 * Returns a new object of class '<em>MField Value</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MField Value</em>'.
	 * @generated
	 */
	MFieldValue createMFieldValue();

	/**
	 * Returns a new object of class '<em>MSingle Association Field Value</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MSingle Association Field Value</em>'.
	 * @generated
	 */
	MSingleAssociationFieldValue createMSingleAssociationFieldValue();

	/**
	 * Returns a new object of class '<em>MContainer Association Field Value</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MContainer Association Field Value</em>'.
	 * @generated
	 */
	MContainerAssociationFieldValue createMContainerAssociationFieldValue();
		/**
	 * Returns a new object of class '<em>MIntrinsic Class</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MIntrinsic Class</em>'.
	 * @generated
	 */
	MIntrinsicClass createMIntrinsicClass();

		/**
	 * Returns a new object of class '<em>MUser Class</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>MUser Class</em>'.
	 * @generated
	 */
	MUserClass createMUserClass();

    /**
     * Returns a new object of class '<em>Method Call Context</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Method Call Context</em>'.
     * @generated
     */
    MMethodCallContext createMMethodCallContext();

    /**
     * Returns a new object of class '<em>MUser Object</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>MUser Object</em>'.
     * @generated
     */
    MUserObject createMUserObject();

    /**
     * Returns a new object of class '<em>MString Object</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>MString Object</em>'.
     * @generated
     */
    MStringObject createMStringObject();

    /**
     * Returns a new object of class '<em>MField Key</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>MField Key</em>'.
     * @generated
     */
    MFieldKey createMFieldKey();

    /**
     * Returns a new object of class '<em>MBasis Block</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>MBasis Block</em>'.
     * @generated
     */
    MBasisBlock createMBasisBlock();

	/**
     * Returns a new object of class '<em>MChat Message</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>MChat Message</em>'.
     * @generated
     */
	MChatMessage createMChatMessage();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	MetamodelPackage getMetamodelPackage();

} //MetamodelFactory

package coined.genmodel;

import coined.metamodel.MAssignment;
import coined.metamodel.MCallMessage;
import coined.metamodel.MDynamicElement;
import coined.metamodel.MFieldAssignment;
import coined.metamodel.MFieldValue;
import coined.metamodel.MIntrinsicClass;
import coined.metamodel.MMessage;
import coined.metamodel.MObjectAssignment;
import coined.metamodel.MReturnMessage;
import coined.metamodel.MUserClass;
import coined.metamodel.MValueAssignment;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CAssignment;
import coined.server.model.CFieldValue;
import coined.server.model.CMessage;
import coined.server.model.MsgParam;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Transformation from {@link CAssignment} to {@link MAssignment}.
 * It delegates the transformation to the field value and object
 * transformations because assignments are only made between
 * {@link CFieldValue} to {@link MFieldValue}s.
 *
 */

public class AssignmentTransformation {
	
	private final static Log LOG = LogFactory.getLog(AssignmentTransformation.class);
	
    /**
     * The Ecore factory instance.
     */
	
	private MetamodelFactory eFactory;
	
	/**
	 * The model access to the CoinedServer
	 */
	private IModelAccess modelAccess;
	
	/** The object transformation */
	private ObjectTransformation objectTransformation;
	
	/** The field value transformation - delegate */
	private FieldValueTransformation fieldValueTransformation;
	
	private MessageTransformation messageTransformation;
					
	/**
	 * The cache of all created {@link MAssignment} objects.	 
	 */
	private HashMap<Long, MAssignment> massignmentMap = new HashMap<Long, MAssignment>();

    /**
     * Construct a new assignment transformation.
     *
     * @param modelAccess the model access
     * @param objectTransformation the object transformation
     * @param messageTransformation the message transformation
     */
    public AssignmentTransformation(IModelAccess modelAccess, ObjectTransformation objectTransformation, MessageTransformation messageTransformation) {
        // The field value delegate comes from the object transformation rather than being passed
        // in separately.
        super();                    
        this.modelAccess = modelAccess;
        this.objectTransformation = objectTransformation;
        this.fieldValueTransformation = objectTransformation.getFieldValueTransformation();
        this.messageTransformation = messageTransformation;
        eFactory = MetamodelFactory.eINSTANCE;
    }
    
    /**
     * Return the {@link MAssignment} represented by <code>id</code>.
     * Return an {@link MAssignment} if it was created already, <code>null</code>
     * otherwise.
     * 
     * @param id the id of the {@link CAssignment} in the server project representation
     * @return the {@link MAssignment} or <code>null</code> if the {@link CAssignment} is not transformed yet.
     */
    public MAssignment getModelAssignment(long id) {
    	// Only non-null results of transformAssignment2Ecore are cached, so a hit means the
    	// assignment was fully built.
    	return this.massignmentMap.get(new Long(id));
    }

    /**
     * Return a {@link MAssignment} corresponding to the {@link CAssignment} by transforming it.
     * If the {@link CAssignment} is already transformed it is returned directly from the cache.
     * @param assignment the {@link CAssignment} in the server project representation
     * @return {@link MAssignment} the corresponding ModelEngine representation of the assignment
     * @throws ModelAccessException thrown if the model access interface could not access the server
     */
    public MAssignment assignment2Ecore(CAssignment assignment) throws ModelAccessException {		
		// Assignments that transformed to null are not cached, so they are transformed and logged
		// again on every call.
		MAssignment massignment = this.getModelAssignment(assignment.getID());
		if ( massignment == null) {		
			massignment = transformAssignment2Ecore(assignment);
		}
		return massignment;
	}
    
    /**
	 * Transform an Assignment object in the server project representation
	 * to the {@link MAssignment} representation.
	 * @param assignment the {@link CAssignment} in the server project representation
	 * @return the {@link MAssignment} representation in the model engine
	 * @throws ModelAccessException thrown if the model access interface could not access the server
	 */
	private MAssignment transformAssignment2Ecore(CAssignment assignment) throws ModelAccessException {		
		MAssignment massignment = null;
		
		LOG.info("Assignment: ID="+assignment.getID()+" time=" + assignment.getTimestamp() + " src_kind=" + assignment.getSrcKind() +
				" dest_kind=" + assignment.getDestKind() + " src_id=" + assignment.getSrcID() + " dest_id=" + assignment.getDestID() );

		// The destination is resolved first. The value/object branch reads its field's target
		// type, and every result gets it as destination field.
		MFieldValue destinationField = this.fieldValueTransformation.findFieldValueModelByFieldValue(assignment.getDestKind(), assignment.getDestID());		
		
		// no srcID means either (a) value was set or (b) object reference was set
		// check field type and choose appropriate Assignment
		if ( assignment.getSrcID() == 0 ) {
			// A source id of 0 is taken to mean there is no source field.
			massignment = valueOrObjectAssignment(assignment, destinationField);						
		} 	else {
			massignment = fieldAssignment(assignment);
		}							
		// A null result means neither branch could build an assignment, so nothing is cached or
		// linked to a message.
		if ( massignment != null) {
			// valid destination field
			massignment.setDestinationField(destinationField);
		
			// The assignment is cached before message linking, so it stays cached even if the
			// message lookup below throws.
			this.massignmentMap.put(new Long(assignment.getID()), massignment);
			// kind 1: destination is a message parameter
			if (assignment.getDestKind() == 1){
				MMessage m = (MMessage)this.findObjectModelByFieldValue(assignment.getDestKind(), assignment.getDestID());
				if (m instanceof MCallMessage){
					MCallMessage mcm = (MCallMessage)m;
					// this list contains only parameter values send to a local method or system method
					// referred parameters from another object are not part of this list								
					if (!this.fieldValueTransformation.isLocal(assignment.getDestKind(), assignment.getDestID())){
						mcm.getParameterValueAssignment().add(massignment);
					}
				} else if(m instanceof MReturnMessage) {
					MReturnMessage mrm = (MReturnMessage)m;
					// check if this is a "Do-Not-Understand assignment: set flag on receiver MMethod
					if(massignment instanceof MValueAssignment) {					
						MValueAssignment mva = (MValueAssignment)massignment;
						// This marker value flags the receiver method of the matching call as not
						// understandable. The assignment is still set as the return value.
						if("Do-Not-Understand".equals(mva.getValue())) {							
							MCallMessage mcm = mrm.getCallMessage();
							mcm.getReceiverMethod().setNotUnderstandable(true);
						}
					}
					((MReturnMessage)m).setReturnValueAssignment(massignment);
				}
			}
		}
		return massignment;
	}
	
	
	/**
	 * Assignment with no source id are assignments to values or
	 * object references.
	 * @param assignment the {@link CAssignment} in the server project representation
	 * @param destinationField the destination {@link MFieldValue} of the assignment
	 * @return
	 */
	private MAssignment valueOrObjectAssignment(CAssignment assignment, MFieldValue destinationField) {
		// The destination field's target type decides the assignment kind. Intrinsic targets get a
		// value assignment holding the raw new value, user classes get an object reference, and
		// any other target yields null.
		MAssignment massignment = null;
		if (destinationField.getField().getTarget() instanceof MIntrinsicClass){
			MValueAssignment valueAssignment = eFactory.createMValueAssignment();
			valueAssignment.setValue(assignment.getNewValue());
			massignment = valueAssignment;
		} else if (destinationField.getField().getTarget() instanceof MUserClass){
			LOG.debug("Association: "+destinationField.getField().getName() + " container="+ destinationField.getField().getContainer());		
			// The new value is parsed as an object id, so "42" refers to model object 42. A null
			// or non-numeric value yields null.
			if (assignment.getNewValue() != null) {										
				long longVal = 0;
				try {
					longVal = Long.parseLong(assignment.getNewValue());
					MObjectAssignment objectAssignment = this.eFactory.createMObjectAssignment();
					objectAssignment.setObject(this.objectTransformation.getModelObject(longVal));
					massignment = objectAssignment;
				} catch (NumberFormatException e) {
					System.out.println("Not a number... " + assignment.getNewValue().toString());
				}
			}
		}
		return massignment;		
	}
	
	/**
	 * Assignment with source id are assignments between {@link MFieldValue}s.
	 * @param assignment the {@link CAssignment} in the server project representation
	 * @throws ModelAccessException thrown if the model access interface could not access the server
	 */
	private MAssignment fieldAssignment(CAssignment assignment) throws ModelAccessException {
		// The source is resolved by its own kind and id. The destination is set later by the
		// caller.
		MFieldAssignment fieldAssignment = this.eFactory.createMFieldAssignment();
		fieldAssignment.setSourceField(this.fieldValueTransformation.findFieldValueModelByFieldValue(assignment.getSrcKind(), assignment.getSrcID()));
		return fieldAssignment;
	}
	
    /**
     * Return the dynamic element owning a field value, given its kind and id.
     * Kind 1 is a message parameter, kind 2 an object field value.
     *
     * @param kind the kind of the field value
     * @param fieldValueID the id of the field value
     * @return the owning {@link MDynamicElement} or <code>null</code> for other kinds
     * @throws ModelAccessException thrown if the model access interface could not access the server
     */
    private MDynamicElement findObjectModelByFieldValue(int kind, long fieldValueID)
    		throws ModelAccessException {
    	MDynamicElement element = null;
    	
        // These kind codes are the same as the assignment's destination kind: 1 is a message
        // parameter and 2 is an object field value.
        switch (kind) {
        case 1: {        	
            MsgParam param = this.modelAccess.findMsgParamByID(fieldValueID);
            CMessage m = this.modelAccess.findCMessageByID(param.getMsgID());            
            element = this.messageTransformation.getMessageModel(m);
            break;
        }
        case 2: {            	
            CFieldValue fieldValue = this.modelAccess.findCFieldValueByID(fieldValueID);
            element = this.objectTransformation.getModelObject(fieldValue.getParentObj());
            break;
        }         
        default: {        	
            break;
        }                    
        }       
        return element;
    }	
}

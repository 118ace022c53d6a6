package coined.genmodel;

import coined.metamodel.MAssignment;
import coined.metamodel.MBasisBlock;
import coined.metamodel.MCallMessage;
import coined.metamodel.MChatMessage;
import coined.metamodel.MContainerAssociationFieldValue;
import coined.metamodel.MFieldAssignment;
import coined.metamodel.MFieldKey;
import coined.metamodel.MFieldValue;
import coined.metamodel.MMessage;
import coined.metamodel.MMethodCallContext;
import coined.metamodel.MModel;
import coined.metamodel.MObject;
import coined.metamodel.MObjectAssignment;
import coined.metamodel.MStringObject;
import coined.metamodel.MUserObject;
import coined.metamodel.MValueAssignment;
import coined.metamodel.MetamodelFactory;
import coined.metamodel.MetamodelPackage;
import coined.server.model.CAssignment;
import coined.server.model.CMessage;
import coined.server.model.ChatMsg;
import coined.server.model.ModelItem;
import coined.server.model.Project;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The transformation class for the creation of the TestMethod.<br>
 * This transformation creates a TestMethod from the modeling sequence on the Server (dynamic analysis).
 * 
 */
public class DynamicModelItemTransformation {

	/**
	 * Logger for this class.
	 */
	private static final Log LOG = LogFactory.getLog(DynamicModelItemTransformation.class);

	private IModelAccess modelAccess;
	private MessageTransformation messageTransformation;
	private AssignmentTransformation assignmentTransformation;
	private MetamodelFactory eFactory;
	private ObjectTransformation objectTransformation;

	public DynamicModelItemTransformation(IModelAccess modelAccess, ObjectTransformation objectTransformation) {
		this.modelAccess = modelAccess;
		this.objectTransformation = objectTransformation;
		messageTransformation = new MessageTransformation(modelAccess, objectTransformation);
		assignmentTransformation = new AssignmentTransformation(modelAccess, objectTransformation, messageTransformation);
		eFactory = MetamodelFactory.eINSTANCE;
	}

	public AssignmentTransformation getAssignmentTransformation() {
		return assignmentTransformation;
	}

	public MessageTransformation getMessageTransformation() {
		return messageTransformation;
	}

	/**
	 * starting point for the dynamic transformation
	 * 
	 * @param project
	 * @param mmodel
	 * @throws ModelAccessException
	 */
	public void dynamicModelItem2Ecore(Project project, MModel mmodel) throws ModelAccessException{

		// item list has all messages, assignments and chat messages
		LinkedList<DynamicModelItem> itemList = new LinkedList<DynamicModelItem>();
		// Maps message ID to its item so child messages can find their parent, whatever order they
		// come in.
		HashMap<Long, DynamicModelItem> messageMap = new HashMap<Long, DynamicModelItem>();

		// get messages from database
		CMessage[] messages = modelAccess.getCMessagesByProject(project.getID());
		if (messages != null) {
			for (CMessage message : messages) {
				DynamicModelItem item = new DynamicModelItem(message, message.getCreationTime());
				itemList.add(item);
				messageMap.put(message.getID(), item);
			}
		}

		// get assignments from database
		CAssignment[] assignments = modelAccess.getCAssignmentsByProject(project.getID());
		if (assignments != null) {
			for (CAssignment assignment : assignments) {
				itemList.add(new DynamicModelItem(assignment, assignment.getTimestamp()));
			}
		}

		// get CHAT messages from database
		ChatMsg[] chatMessages = modelAccess.getChatByProject(project.getID());
		if (chatMessages != null) {
			for (ChatMsg chatMsg : chatMessages) {
				itemList.add(new DynamicModelItem(chatMsg, chatMsg.getCreationTime()));
			}
		}

		// sort tree by timestamp
		Collections.sort(itemList);

		// list that contains the methodCall structure
		LinkedList<DynamicModelItem> itemTree = new LinkedList<DynamicModelItem>();
		// list that serves as callStack for method call analysis
		LinkedList<DynamicModelItem> callStack = new LinkedList<DynamicModelItem>();

		for (DynamicModelItem item : itemList) {
			ModelItem mitem = item.getModelItem();

			if (mitem instanceof CMessage) {
				CMessage msg = (CMessage) mitem;

				// A parent ID of 0 marks a top-level message. A child whose parent ID is not among
				// this project's messages is left out of the tree.
				if (msg.getParentID() == 0) {
					itemTree.add(item);
				} else {
					DynamicModelItem parent = messageMap.get(msg.getParentID());
					if (parent != null)
						parent.addChild(item);
				}

				// A message with responseTo 0 opens a call; every later assignment or chat message
				// nests under it until a matching response arrives.
				if (msg.getResponseTo() == 0) {
					// new method call (not call back, see methodParam dynamic analysis)
					callStack.addFirst(item);
				} else {
					// return to / response to message
					if (callStack.size() > 0) {
						CMessage topMsg = (CMessage) callStack.getFirst().getModelItem();
						// A response pops the stack only when it answers the innermost open call.
						// Any other response leaves the stack as it is.
						if (topMsg.getID() == msg.getResponseTo()) {
							// response message that matches the top of the callStack
							callStack.removeFirst();
						}
					}
				}
			} else if (mitem instanceof CAssignment || mitem instanceof ChatMsg) {
				// With no open call, assignments and chat messages go to the top level.
				if (callStack.size() == 0) {
					itemTree.add(item);
				} else {
					callStack.getFirst().addChild(item);
				}
			}
		}

		// handle method calls
		MBasisBlock basisBlock = (MBasisBlock) eFactory.createMBasisBlock();
		// This first basis block is already in the context, so the first top-level call reuses it
		// while it is still empty.
		MMethodCallContext context = eFactory.createMMethodCallContext();
		context.getBasisBlocks().add(basisBlock);

		// this function creates a MMessage sequence and the corresponding MAssignemnt elements
		dynamicElements2Ecore(context, basisBlock, itemTree, mmodel, null);

		// set the call context of the model
		mmodel.setCallContext(context);



		// metamodel - walk through method call context and analyse the data flow (the TestData of each TestMethod)
			scanMapKeys(itemTree, null);

			DataflowAnalysis dataflowAnalysis = new DataflowAnalysis();
			dataflowAnalysis.analyze(objectTransformation.getClassTransformation());

	}

	/**
	 * This method transforms the elements (CMessage and CAssignment) into the corresponding metamodel elements (MMessage, MAssignment)
	 * @param context - MMethodCallContext of the current test method
	 * @param basisBlock - MBasisBlock of the current test method
	 * @param items - sequence of CMessage and CAssignment elements
	 * @throws ModelAccessException 
	 */
	private void dynamicElements2Ecore(MMethodCallContext context, MBasisBlock basisBlock, Collection<DynamicModelItem> items, MModel mmodel, MObject currentObject) throws ModelAccessException {
		// Walks one level of the call tree in time order and recurses into the children of each
		// call message. Response messages add no element here.
		for (DynamicModelItem item : items) {
			ModelItem mitem = item.getModelItem();

			if (mitem instanceof CMessage) {
				CMessage cmsg = (CMessage) mitem;

				// create MMessage
				MMessage mmessage = messageTransformation.message2Ecore(cmsg); // side effect: MCallMessage gets parameters

				// metamodell: add created messages and assignments to basis block
				if (mmessage instanceof MCallMessage) {
					MCallMessage mcm = (MCallMessage) mmessage;

					// A call starts a fresh block unless the current one is still empty.
					if ( (basisBlock == null) || (basisBlock.getElements().size() > 0) ) {
						// create new basis block when existing basis block has elements
						basisBlock = createBasisBlock(context, currentObject, mmodel, cmsg.getCreationTime(), 0);
					}

					// add assignments from parameter setting
					for (Iterator<?> it = mcm.getParameterValueAssignment().iterator(); it.hasNext();) {
						// Parameter assignments go into the block before the call they feed.
						basisBlock.getElements().add(it.next());
					}
					// add method call
					basisBlock.getElements().add(mmessage);

					// The callee's children fill a new block in the message's own context, owned
					// by the receiver.
					MBasisBlock mbb = createBasisBlock(mmessage.getContext(), mcm.getReceiver(), mmodel, cmsg.getCreationTime(), 1);
					dynamicElements2Ecore(mmessage.getContext(), mbb, item.getChildren(), mmodel, mcm.getReceiver());
					// Forces the next item after a call to open a new block in the caller's
					// context, so no block spans a call.
					basisBlock = null;
				}
			} else if (mitem instanceof CAssignment) {
				CAssignment ca = (CAssignment) mitem;
				// The block is created even if the assignment is then dropped. An empty block left
				// behind is reused by the next call.
				if (basisBlock == null) {
					// create new basis block when there is no current basis block
					basisBlock = createBasisBlock(context, currentObject, mmodel, ca.getTimestamp(), 0);
				}
				MAssignment ma = assignmentTransformation.assignment2Ecore((CAssignment)mitem);
				if (ma != null) {
					// check for non parameter
					if (!ma.getDestinationField().getField().isParameter()) {
						basisBlock.getElements().add(ma);
					}
				}
			} else if (mitem instanceof ChatMsg) {
				ChatMsg cm = (ChatMsg) mitem;
				if (basisBlock == null) {
					// create new basis block when there is no current basis block
					basisBlock = createBasisBlock(context, currentObject, mmodel, cm.getCreationTime(), 0);
				}
				MChatMessage mcm = (MChatMessage) eFactory.createMChatMessage();
				mcm.setMessageText(cm.getText());
				basisBlock.getElements().add(mcm);
			}
		}
	}

	/**
	 * Timestamp and index are not stored on the block.
	 */
	private MBasisBlock createBasisBlock(MMethodCallContext context, MObject currentObject, MModel mmodel, long timestamp, long index) {
		MBasisBlock mbb = (MBasisBlock) eFactory.createMBasisBlock();
		mbb.setObject(currentObject);
		context.getBasisBlocks().add(mbb);
		return mbb;
	}

	/**
	 * Checks for map assignments and evaluate the keys to decide which assignment is used
	 * @param items
	 * @param mmessage
	 * @throws ModelAccessException
	 */
	private void scanMapKeys(Collection<DynamicModelItem> items, MMessage mmessage) throws ModelAccessException {
		// Replays assignments in time order, so a field assignment copies whatever value its
		// source field holds at that point.
		for (DynamicModelItem item : items) {
			ModelItem mitem = item.getModelItem();

			if (mitem instanceof CMessage) {
				MMessage m = messageTransformation.getMessageModel((CMessage)mitem);
				if (m instanceof MCallMessage) {
					MCallMessage mcm = (MCallMessage) m;
					if (mcm.getReceiverSourceKey() == null) {
						// Creates the key holder on first use so eveluateKey always has a
						// collection to add to.
						mcm.setReceiverSourceKey(eFactory.createMFieldKey());
					}
					eveluateKey(mmessage, mcm.getReceiverSource(), mcm.getReceiverSourceKey());
				}
				scanMapKeys(item.getChildren(), m);
			} else if (mitem instanceof CAssignment) {
				executeAssignment((CAssignment)mitem, mmessage);
			}
		}
	}

	/**
	 * Decides which variables of an used assignment are evaluated if assignment is evaluated (a key is used) 
	 * @param mitem - current CAssignment
	 * @param mmessage - corresponding metamodel message
	 */
	private void executeAssignment(CAssignment mitem, MMessage mmessage) {
		// Returns without change when the first pass made no model assignment for this ID.
		MAssignment ma = assignmentTransformation.getModelAssignment(mitem.getID());
		if (ma != null) {
			MObject mobject = null;
			if (ma instanceof MValueAssignment) {
				MValueAssignment mva = (MValueAssignment) ma;
				// A plain value is wrapped in a new string object so it can be matched against map
				// keys.
				MStringObject so = eFactory.createMStringObject();
				so.setValue(mva.getValue());
				mobject = so;
			} else if (ma instanceof MObjectAssignment) {
				MObjectAssignment moa = (MObjectAssignment) ma;
				mobject = moa.getObject();
			} else if (ma instanceof MFieldAssignment) {
				MFieldAssignment mfa = (MFieldAssignment) ma;
				mobject = ((MFieldValue)mfa.getSourceField()).getValue();
				if (mfa.getSourceFieldKey() == null) {
					mfa.setSourceFieldKey(eFactory.createMFieldKey());
				}
				eveluateKey(mmessage, (MFieldValue)mfa.getSourceField(), mfa.getSourceFieldKey());
			}

			// add value to destination field
			MFieldValue fv = ma.getDestinationField();
			// For any other assignment kind mobject stays null and the destination is cleared.
			fv.setValue(mobject);
			if (ma.getDestinationFieldKey() == null) {
				ma.setDestinationFieldKey(eFactory.createMFieldKey());
			}
			eveluateKey(mmessage, (MFieldValue)ma.getDestinationField(), ma.getDestinationFieldKey());
		}
	}
	
	/**
	 * checks if a field is evaluated by the key(values)
	 * @param mmessage - call message whose parameters and local variables are inspected
	 * @param mfieldValue - field value with the map key
	 * @param keys - collects the field values that match the key
	 */
	private void eveluateKey(MMessage mmessage, MFieldValue mfieldValue, MFieldKey keys) {
		// Keys are only evaluated inside a call message, for container fields with a non-empty
		// key. Parameters and local variables of that call are the candidates.
		if (mmessage != null) {
			if (mmessage instanceof MCallMessage) {
				if (mfieldValue instanceof MContainerAssociationFieldValue) {
					MContainerAssociationFieldValue cafv = (MContainerAssociationFieldValue) mfieldValue;
					if ( (cafv.getKey() != null) && (cafv.getKey().length() > 0) ) {

						MCallMessage mcm = (MCallMessage) mmessage;
						// run over parameter and local UserObject
						for (Iterator<?> it = mcm.getParameterValue().iterator(); it.hasNext();) {
							checkKey((MFieldValue) it.next(), cafv, true, keys);
						}
						for (Iterator<?> it = mcm.getLocalVariableValue().iterator(); it.hasNext();) {
							checkKey((MFieldValue) it.next(), cafv, true, keys);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds each field whose string value equals the container key to keys, at most once. User
	 * objects are searched only one level deep, because nested calls pass checkUserObject false.
	 */
	private void checkKey(MFieldValue fieldValue, MContainerAssociationFieldValue cafv, boolean checkUserObject, MFieldKey keys) {

		// Note: does not check the correct association by the fieldID due the parameter has no accessible ID
		if (fieldValue.eIsSet(fieldValue.eClass().getEStructuralFeature(MetamodelPackage.MFIELD_VALUE__VALUE))) {
			LOG.debug("Field is set: " + fieldValue.getName());
			if (fieldValue.getValue() instanceof MStringObject) {
				MStringObject so = (MStringObject) fieldValue.getValue();
				if (so.getValue().equals(cafv.getKey())) {
					LOG.debug("Field matches key = " + cafv.getKey() + ": " + fieldValue.getName());
					if (!keys.getKey().contains(fieldValue)) {
						keys.getKey().add(fieldValue);
						LOG.debug("Add key field: " + fieldValue.getName() + "(" + keys.getKey().size() + ")");
					}
				}
			} else if (fieldValue.getValue() instanceof MUserObject) {
				if (checkUserObject) {
					MUserObject uo = (MUserObject) fieldValue.getValue();
					// walk over fieldValues and give them a trial
					for (Iterator<?> it = uo.getFieldValue().iterator(); it.hasNext();) {
						checkKey((MFieldValue)it.next(), cafv, false, keys);
					}
				}
			}
		} else {
			LOG.debug("Field is not set: " + fieldValue.getName());
		}
	}
	
}

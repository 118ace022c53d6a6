package coined.client.model;

import coined.ClientContext;
import coined.messaging.listener.client.MsgListener;
import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.MsgMessage;
import coined.server.model.CAssignment;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMessage;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;
import coined.server.model.CObject;
import coined.server.model.IAssigment;
import coined.server.model.MsgParam;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The MessageViewModel holds all the helper classes to operate on the display of
 * messages and assignments
 */
public class MessageViewModel extends ViewModel implements MsgListener {
	/**
	 * Renders an assignment as "destination = source".
	 */
	public static final String ASSIGNMENT = "%s = %s";

	private HashMap<Long, CMessage> msgHash = null;
	private HashMap<Long, CMessage> deletedMsgHash = null;
	/**
	 * IDs in the order the messages were first loaded.
	 */
	private List<Long> sortedMsgIDs = new ArrayList<Long>();
	private HashMap<Long, MsgParam> paramHash = null;

	private MsgTree msgTreeItems = null;

	private HashMap<Long, MessageStack> stackHash = null;

	private LinkedList<CAssignment> assignmentList = null;

	/**
	 * Keeps the model from registering itself twice with the message controller.
	 */
	private boolean hooked = false;
	
	public MessageViewModel(long projectID) {
		super(projectID);
		// No controller means no registration, and this model then receives no message events.
		hookListener();
		initialize();
	}

	/**
	 * Clears every cache and reloads messages. Assignments are loaded by initAssignment and by
	 * every assignment refresh.
	 */
	private void initialize() {

		msgHash = new HashMap<Long, CMessage>();
		deletedMsgHash = new HashMap<Long, CMessage>();
		sortedMsgIDs = new ArrayList<Long>();
		paramHash = new HashMap<Long, MsgParam>();
		msgTreeItems = null;
		stackHash = new HashMap<Long, MessageStack>();
		assignmentList = new LinkedList<CAssignment>();
		// The tree must exist before initMessages, which adds each loaded message to it.
		msgTreeItems = new MsgTree(this);

		initMessages();

		System.out.println("Initializing MessageViewModel");
	}

	private void hookListener() {
		if (!hooked && ctx.getMsgController() != null) {
			System.out.println("Hooking ModelListener in MessageViewModel");
			ctx.getMsgController().addMsgListener(this);
			hooked = true;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		dehookListener();
		super.finalize();
	}

	@Override
	protected void dehookListener() {
		// hooked is cleared even when no controller is available to remove the listener from.
		if (hooked && ctx.getMsgController() != null) {
			System.out.println("DeHooking ModelListener in MessageViewModel");
			ctx.getMsgController().removeMsgListener(this);
		}
		hooked = false;
	}

	/**
	 * init all messages from the database and put them into the
	 * <code>msgHash</code>
	 */
	public CMessage[] initMessages() {

		// A RemoteException is printed and then handled like an empty result, and null or empty is
		// returned unchanged.
		CMessage[] msgArray = (CMessage[]) null;
		try {
			msgArray = getServer().getMessagesByProject(ctx.getProjectID());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (msgArray == null || msgArray.length == 0)
			return msgArray;

		long newestTimeStamp = 0;

		// Messages keep the server's order. The active object becomes the destination of the
		// newest message; on equal times the first one wins.
		for (CMessage m : msgArray) {
			if (m.getCreationTime() > newestTimeStamp) {
				newestTimeStamp = m.getCreationTime();
				activeObjectID = m.getDestID();
				// initialize the object id with the last message sent
				ClientContext.getInstance().setActiveObjectID(activeObjectID);
			}
			sortedMsgIDs.add(m.getID());
			msgHash.put(m.getID(), m);
			msgTreeItems.addChild(m);
			initParams(m);
		}

		return msgArray;
	}

	public void initAssignment() {

		CAssignment[] assignments = (CAssignment[]) null;
		try {
			assignments = getServer().getCAssignmentByProject(
					ctx.getProjectID());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (assignments == null)
			return;

		// Appends what is not held yet: live updates may have loaded some already.
		for (CAssignment a : assignments) {
			if (assignmentList.contains(a))
				continue;
			assignmentList.add(a);
			msgTreeItems.addChild(a);
		}
	}

	/**
	 * Init <code>MsgParam</code> for this message
	 * 
	 * @param m
	 */
	private void initParams(CMessage m) {

		// message params already initialized
		MsgParam[] params = m.getParams();

		// The server is asked only when the message carries no params. A failed fetch leaves them
		// null, so the next call asks again.
		if (params == null) {
			try {
				params = getServer().getParamsByID(m.getID());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		m.setParams(params);

		if (params == null || params.length == 0)
			return;

		for (MsgParam p : params) {
			// Keyed by param ID, so a later load replaces an earlier entry.
			paramHash.put(p.getID(), p);
		}
	}

	/**
	 * Finds <code>CAssignment</code>s between given parameters
	 * 
	 * @param after
	 * @param before
	 *            0 for no upper bound
	 * @return the assignments, or <code>null</code> if there are none at all
	 */
	public List<CAssignment> findAssignmentsBetween(long after, long before) {

		// Returns null only when nothing is loaded at all. Otherwise the list may be empty.
		if (assignmentList.size() == 0)
			return null;

		List<CAssignment> list = new ArrayList<CAssignment>();
		// Walking backwards while inserting at the front keeps assignmentList order. Both bounds
		// are inclusive: after 10 and before 20 include timestamps 10 and 20.
		for (int i = assignmentList.size() - 1; i >= 0; i--) {
			CAssignment a = assignmentList.get(i);

			if ((before == 0 || before >= a.getTimestamp())
					&& after <= a.getTimestamp())
				list.add(0, a);

		}

		return list;
	}

	/**
	 * Load the assignments between the given times from the server and add
	 * them to the assignmentList
	 * 
	 * @param after
	 * @param before
	 */
	private void updateAssignments(long after, long before) {

		CAssignment[] assignments = (CAssignment[]) null;
		try {
			assignments = getServer().getCAssignmentByTime(after, before);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (assignments == null)
			return;

		for (CAssignment a : assignments) {
			msgTreeItems.addChild(a);
			assignmentList.add(a);
		}

	}

	/**
	 * Load the assignments made after the last one held, or all while none is held
	 */
	private void updateAssignments() {
		updateAssignments(assignmentList.isEmpty() ? 0 : assignmentList.getLast().getTimestamp(), 0);
	}

	/**
	 * Get all <code>CMessages<code> of the current project
	 * 
	 * @return
	 */
	public HashMap<Long, CMessage> getMessages() {
		if (msgHash.isEmpty()) {
			initMessages();
		}
		return msgHash;
	}

	/**
	 * Get all MessageIDs of the current project in the order they were loaded
	 * 
	 * @return
	 */
	public List<Long> getSortedMsgIDs() {
		return this.sortedMsgIDs;
	}

	/**
	 * Returns a <code>CMessage<code> if it is in the msgHash, otherwise look for the msg in the database by <code>updateMessage</code>
	 * 
	 * @param id
	 *            of the <code>CMessage</code>
	 * @return <code>CMessage</code>
	 */
	public CMessage getMessage(long id) {
		// ID 0 marks a message not yet stored, so it is never looked up.
		if (id == 0)
			return null;

		// A cache miss costs a server call. The result is null if the server has no such message.
		if (!msgHash.containsKey(id)) {
			updateMessage(id);
		}

		return msgHash.get(id);
	}

	/**
	 * Returns a <code>CMessage<code> if it is in the msgHash (or
	 * deletedMsgHash), otherwise look for the msg in the database
	 * 
	 * @param id
	 *            of the <code>CMessage</code>
	 * @param deleted
	 *            look in the deletedMsgHash
	 * @return <code>CMessage</code>
	 */
	public CMessage getMessage(long id, boolean deleted) {
		if (id == 0)
			return null;

		if (!deleted) {
			return getMessage(id);
		}
		// Deleted messages are only looked up locally, never fetched.
		return deletedMsgHash.get(id);
	}

	/**
	 * Returns a <code>MsgParam<code>
	 * 
	 * @param paramID
	 * @return
	 */
	public MsgParam getMsgParam(long paramID) {
		// Only params loaded through initParams can be found here.
		return (paramID != 0) ? paramHash.get(paramID) : null;
	}

	/**
	 * Update a message in the hashMap
	 * 
	 * @param id
	 */
	private CMessage updateMessage(long id) {
		// init the message from database if it's not in our hashMap of
		// messages
		CMessage msg = null;

		try {
			msg = getServer().getMessageByID(id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// A reload replaces the cached message and adds it to the tree again; its ID is listed once.
		// On failure null is returned, and updateMsgStacks ignores null.
		if (msg != null) {
			initParams(msg);
			if (!msgHash.containsKey(id))
				sortedMsgIDs.add(id);
			msgHash.put(id, msg);
			msgTreeItems.addChild(msg);
		}
		return msg;
	}

	/**
	 * Initialize the <code>MessageStack</code> of an object Also used to update
	 * at the moment
	 * 
	 * @param objID
	 * @return the newest initialized <code>MessageStack</code>
	 */
	public MessageStack initMessageStack(long objID) {
		if (objID == 0)
			return null;

		// put those in here depending on last sent message
		CMessage inRequest = null;
		CMessage outRequest = null;

		CMessage responseToInRequest = null;
		CMessage responseToOutRequest = null;

		// Picks the newest message for each role from the cache. A self-call matches both the
		// destination and the source checks. When creation times are equal, HashMap iteration
		// order decides.
		for (CMessage m: msgHash.values()){

			// message is addressed to current object
			if (m.getDestID() == objID) {
				// this is an inRequest
				if (m.getResponseTo() == 0) {
					if (inRequest == null) 				{
						inRequest = m;
					}
					
					if (m.getCreationTime() > inRequest.getCreationTime()) {
						inRequest = m;
					}
				}
				// this is an inRespond
				if (m.getResponseTo() > 0) {
					if (responseToOutRequest == null) {
						responseToOutRequest = m;
					}
					
					if (m.getCreationTime() > responseToOutRequest
							.getCreationTime()) {
						responseToOutRequest = m;
					}
				}
			}

			// message was sent by current object
			if (m.getSrcID() == objID) {
				// this is an outRequest
				if (m.getResponseTo() == 0) {
					if (outRequest == null) {
						outRequest = m;
						continue;
					}
						
					if (m.getCreationTime() > outRequest.getCreationTime()) {
						outRequest = m;
						continue;
					}
				}

				if (m.getResponseTo() > 0) {
					if (responseToInRequest == null) {
						responseToInRequest = m;
						continue;
					}
					
					if (m.getCreationTime() > responseToInRequest
							.getCreationTime()) {
						responseToInRequest = m;
						continue;
					}
				}
			}
		}

		// an inRequest was sent, so srcID !=0
		if (inRequest != null && responseToInRequest != null) {
			// this is not a response to our inRequest
			if (inRequest.getID() != responseToInRequest.getResponseTo()) {
				responseToInRequest = null;
			} else if (inRequest.getSrcID() == inRequest.getDestID()) {
				// inRequest is a response to it's own request
				inRequest = getMessage(inRequest.getParentID());
				responseToInRequest = null;
			}
		}

		if (outRequest != null && responseToOutRequest != null) {
			// this is not a response to our request
			if (outRequest.getID() != responseToOutRequest.getResponseTo()) {
				responseToOutRequest = null;
			}
		}

		// put it into a new stack and store it
		MessageStack stack = new MessageStack(objID, inRequest,
				responseToInRequest, outRequest, responseToOutRequest);

		// Replaces any stack already held for this object.
		stackHash.put(objID, stack);
		return stack;
	}

	/**
	 * Gets a <code>MessageStack<code>
	 * 
	 * @param objID
	 * @return
	 */
	public MessageStack getMessageStack(long objID) {

		// try to initializing it
		if (objID != 0 && !stackHash.containsKey(objID))
			initMessageStack(objID);

		// returns null if it wasn't initialized
		return stackHash.get(objID);
	}

	/**
	 * Gets the typeName of a <code>MsgParam<code>
	 * 
	 * @param p
	 * @return
	 */
	public String getTypeName(MsgParam p) {
		long typeID = getTypeID(p);
		return (typeID != -1) ? getTypeName(typeID) : null;
	}

	/**
	 * Gets the typeID of a <code>MsgParam<code>
	 * 
	 * @param p
	 * @return
	 */
	public long getTypeID(MsgParam p) {
		// -1 means no type could be found. The referenced method param, message and method must
		// all resolve, or this throws.
		long id = -1;

		if (p == null)
			return id;
		// local parameters return their own type, nonLocal parameters need some
		// digging up
		if (!p.isLocal()
				&& (p.getID() != 0 || p.getMsgID() != 0 || p
						.getMethodParamID() != 0)) {
			long mpID = p.getMethodParamID();
			if (mpID != 0) {
				CMethodParam mp = getMethodParam(mpID);
				id = mp.getType();
			} else if (p.getMsgID() != 0) {
				CMessage msg = getMessage(p.getMsgID());
				CMethod method = getMethod(msg.getMethod());
				id = method.getRetType();
			}
		} else {
			id = p.getType();
		}
		return id;
	}

	/**
	 * Gets the typeName and value of a <code>MsgParam<code> in a String-Array
	 * 
	 * @param p
	 * @return String-Array
	 */
	public String[] getTypeNameValue(MsgParam p) {
		// The array holds type name, name and value. A null param gives three nulls. A return
		// value has no name.
		String[] ret = new String[3];

		if (p == null)
			return ret;

		// local parameters return their own type, nonLocal parameters need some
		// digging up
		if (!p.isLocal()
				&& (p.getID() != 0 || p.getMsgID() != 0 || p
						.getMethodParamID() != 0)) {
			long mpID = p.getMethodParamID();
			if (mpID != 0) {
				CMethodParam mp = getMethodParam(mpID);
				ret[0] = this.getTypeName(mp.getType());
				ret[1] = mp.getName();
				ret[2] = getValueAsStr(p.getValue(), mp.getType());
			} else if (p.getMsgID() != 0) {
				CMessage msg = getMessage(p.getMsgID());
				CMethod method = getMethod(msg.getMethod());
				ret[0] = this.getTypeName(method
						.getRetType());
				ret[1] = null;
				ret[2] = getValueAsStr(p.getValue(), method.getRetType());
			}
		} else {
			ret[0] = this.getTypeName(p.getType());
			ret[1] = p.getName();
			ret[2] = this.getValueAsStr(p.getValue(), p.getType());
		}
		return ret;
	}

	/**
	 * Returns the value from the params corresponding to the given return-type of the msg
	 * 
	 * @param m
	 * @return
	 */
	public String getReturnedValue(CMessage m) {
		
		String retStr = null;
		
		if(m == null)
			return retStr;
			
		MsgParam[] params = m.getParams();
		
		if (params == null)
			return retStr;
		
		// find the right parameter
		CMethod method = getMethod(m.getMethod());
		long retType = method.getRetType();
		
		// The return types -2 and -1 get fixed labels. Any other type reads the first param, so
		// params must not be empty.
		if (retType == -2) {
			retStr = "Do-Not-Understand";
		} else if (retType == -1) {
			retStr = "void";
		} else {
			retStr = getValueAsStr(params[0].getValue(), method
					.getRetType());
		}
		
		return retStr;
	}

	/********************************************************************
	 * 
	 * Implementation of the <code>MsgListener</code>
	 * 
	 ********************************************************************/

	/**
	 * Should be called from the MsgController and adds a message to the
	 * <code>msgHash</code>
	 */
	public void msgAdded(CoidMessage msg) {

		long msgID = msg.getID();
		// The message is cached before the stacks are updated, so a stack built fresh from the
		// cache already contains it. Then assignments newer than the last known one are pulled.
		CMessage newMsg = updateMessage(msgID);
		updateMsgStacks(newMsg);
		updateAssignments();
	}

	/**
	 * If this message is new, add it to the MessageStack for srcID/destID, or
	 * call a resync if srcID/destID was not in the stackHash before
	 * 
	 * @param msg
	 */
	private void updateMsgStacks(CMessage msg) {
		MessageStack stack = null;

		if (msg == null)
			return;

		// if srcID exists, this object is an active object in this model
		if (msg.getSrcID() != 0) {
			// getMessageStack builds a missing stack from the cache. A new request replaces
			// outRequest and drops the old reply.
			stack = getMessageStack(msg.getSrcID());

			// stack initialized
			if (stack != null && msg.getResponseTo() == 0) {
				stack.setOutRequest(msg);
				// remove the responseTo, but can't be sure at the moment
				stack.setResponseToOutRequest(null);
			} else {
				// this is a response to another Object, or a selfCall
				if (msg.getSrcID() != msg.getDestID()) {
					stack.setResponseToInRequest(msg);
				} else {
					// self call, now look for setResponse
					CMessage inRequest = stack.getInRequest();
					// For a self-call, the stack steps back to the parent of the current
					// inRequest.
					stack.setInRequest(getMessage(inRequest.getParentID()));
					// can't be sure at the moment
					stack.setResponseToInRequest(null);
				}
			}
		}

		// if destID exists, this object is an active object in this model
		if (msg.getDestID() != 0) {
			stack = getMessageStack(msg.getDestID());

			// stack initialized
			if (stack != null && msg.getResponseTo() == 0) {
				// A request to the object becomes its inRequest. Any response to it becomes
				// responseToOutRequest.
				stack.setInRequest(msg);
				// can't be sure at the moment
				stack.setResponseToInRequest(null);
			} else {
				// this is a response to another Object, or a selfCall
				stack.setResponseToOutRequest(msg);
			}
		}
	}

	/****************************
	 * Message Deletion Listener
	 ****************************/
	/**
	 * Should be called from the MsgController and removes a message from the
	 * <code>msgHash</code>
	 */
	public void msgDeleted(CoidMessage msg) {

		long msgID = msg.getID();
		// The message is read before removal, and the stacks are rebuilt after it, so the deleted
		// message no longer counts in either stack.
		CMessage toDelete = msgHash.get(msgID);

		msgHash.remove(msgID);
		sortedMsgIDs.remove(Long.valueOf(msgID));

		// get the corresponding MessagStacks and resync it
		if (toDelete != null) {
			initMessageStack(toDelete.getSrcID());
			initMessageStack(toDelete.getDestID());
			activeObjectID = toDelete.getSrcID();
			// the history no longer shows it, nor the assignments of its parameters
			msgTreeItems.get(toDelete.getParentID()).removeMessage(toDelete);
			for (CAssignment a : new ArrayList<CAssignment>(assignmentList))
				if (isParamOf(a.getDestKind(), a.getDestID(), msgID) || isParamOf(a.getSrcKind(), a.getSrcID(), msgID)) {
					assignmentList.remove(a);
					for (MessageContainer container : msgTreeItems.values())
						container.removeAssignment(a);
				}
		}

		// keep the deleted message
		deletedMsgHash.put(msgID, toDelete);
	}

	/** Whether the assignment's end of this kind and ID is a parameter of the message. */
	private boolean isParamOf(int kind, long itemID, long msgID) {
		MsgParam p = (kind == IAssigment.MSG_PARAM) ? getMsgParam(itemID) : null;
		return p != null && p.getMsgID() == msgID;
	}

	/****************************
	 * Message Modification Listener
	 ****************************/
	/**
	 * Should be called from the MsgController and modifies a message in the
	 * <code>msgHash</code>
	 */
	public void msgModified(CoidMessage msg) {

		long msgID = msg.getID();
		CMessage toUpdate = updateMessage(msgID);
		updateMsgStacks(toUpdate);
	}

	/****************************
	 * MessageParam Addition Listener
	 ****************************/
	/**
	 * Should be called from the MsgController and adds a <code>MsgParam</code>
	 */
	public void msgParamAdded(CoidMessage cmsg) {

		// For param events the parent ID is the message, which is reloaded as a whole.
		MsgMessage msg = (MsgMessage) cmsg;
		long msgID = msg.getParentID();
		CMessage toUpdate = updateMessage(msgID);
		updateMsgStacks(toUpdate);
		updateAssignments();
	}

	/****************************
	 * MessageParam Deletion Listener
	 ****************************/
	/**
	 * Should be called from the MsgController and deletes a
	 * <code>MsgParam</code>
	 */
	public void msgParamDeleted(CoidMessage cmsg) {

		MsgMessage msg = (MsgMessage) cmsg;
		long msgID = msg.getParentID();
		CMessage toUpdate = updateMessage(msgID);
		updateMsgStacks(toUpdate);
	}

	/****************************
	 * MessageParam Modification Listener
	 ****************************/
	/**
	 * Should be called from the MsgController and modifies a
	 * <code>MsgParam</code>
	 */
	public void msgParamModified(CoidMessage cmsg) {
		MsgMessage msg = (MsgMessage) cmsg;
		long msgID = msg.getParentID();
		CMessage toUpdate = updateMessage(msgID);
		updateMsgStacks(toUpdate);
		updateAssignments();
	}

	/** Update the field values and the assignments */

	@Override
	public void fieldValueModified(CoidMessage msg) {
		// The field values are handled by the parent class first, then assignments are pulled.
		super.fieldValueModified(msg);
		updateAssignments();
	}

	/**
	 * Returns the message whose count follows the given message's count
	 * 
	 * @param msg
	 * @return the next message, or <code>null</code> if there is none
	 */
	public CMessage getNextMsg(CMessage msg) {

		// Scans only cached messages for count plus one. msg must not be null.
		for (CMessage m : msgHash.values()) {
			if (m.getCount() == (msg.getCount() + 1)) {
				return m;
			}
		}
		return null;
	}

	/**
	 * Returns the messageHierarchy as a <code>MsgTree</code>
	 * 
	 * @return The root <code>MsgTree</code> element
	 */
	public MsgTree getMsgTreeItems() {

		return msgTreeItems;
	}

	/**
	 * Converts a <code>CAssignment</code> to a String
	 * 
	 * @return
	 */
	public String getAssignmentAsString(CAssignment assign) {
		if (assign == null)
			return null;

		String destName = null;
		String srcName = null;

		// assignment with constant
		if (assign.getSrcID() == 0)
			srcName = getValueAsStr(assign);
		else
			srcName = determineName(assign.getSrcKind(), assign.getSrcID());

		destName = determineName(assign.getDestKind(), assign.getDestID());

		return String.format(MessageViewModel.ASSIGNMENT, new Object[] {
				destName, srcName });
	}

	/**
	 * Gets the used value from an assignment
	 * 
	 * @param assign
	 * @return
	 */
	private String getValueAsStr(CAssignment assign) {
		String valStr = null;

		MsgParam p;
		CField field;

		// Kind 1 is a param and kind 2 a field. Any other kind gives null.
		switch (assign.getDestKind()) {
		// parameter
		case 1:
			p = getMsgParam(assign.getDestID());
			if (p != null) {
				long typeID = this.getTypeID(p);
				valStr = getValueAsStr(assign.getNewValue(), typeID);
			}
			break;

		// field
		case 2:
			field = getField(getFieldValue(assign.getDestID()));
			if (field != null) {
				valStr = getValueAsStr(assign.getNewValue(), field.getType());
			}
			break;

		default:
			break;
		}
		return valStr;
	}

	/**
	 * Determines the name (or value) of a <code>CAssignment</code> src or dest
	 * element
	 * 
	 * @param kind
	 * @param itemID
	 * @return
	 */
	private String determineName(int kind, long itemID) {
		// An unknown kind or an item that cannot be resolved gives an empty name.
		String itemName = "";
		MsgParam p;
		String[] tnv;
		CField field;

		switch (kind) {
		// parameter
		case 1:
			p = getMsgParam(itemID);
			if (p != null) {
				tnv = getTypeNameValue(p);
				itemName = (tnv[1] != null) ? tnv[1] : "Return Value";
			}
			break;

		// field
		case 2:
			field = getField(getFieldValue(itemID));
			if (field != null)
				itemName = field.getName();
			break;

		default:
			break;
		}
		return itemName;
	}

	/**
	 * Returns a <code>CMessage</code> as corresponding string, according to the
	 * given format constant
	 * 
	 * @param msg
	 * @param format
	 * @return
	 */
	public String getMethodAsString(CMessage msg, int format) {
		String ret = null;

		// Only format 1 is handled. Every other format returns null.
		switch (format) {
		case 1:
			// <method name>(<param value>,...)
			String methodName = getMethodName(msg.getMethod());
			String paramsAsStr = "";
			if (msg.getParams() != null) {
				for (MsgParam p : msg.getParams()) {
					// Local params and those without a method param are left out. An empty or null
					// value prints as "null", e.g. "foo(3,null)".
					if (p.isLocal() || p.getMethodParamID() == 0)
						continue;
					String[] tmp = getTypeNameValue(p);
					paramsAsStr += (tmp[2] != null && tmp[2].length() != 0) ? tmp[2]
							: "null";
					paramsAsStr += ",";
				}
				// cutoff the last ","
				if (paramsAsStr.length() != 0)
					paramsAsStr = paramsAsStr.substring(0,
							paramsAsStr.length() - 1);
			}
			ret = String.format("%s(%s)", methodName, paramsAsStr);
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Returns objects referenced by this object
	 * 
	 * @param objID
	 * @return
	 */
	public Set<Long> getRelatedObjects(long objID) {
		Set<Long> knownObjs = new HashSet<Long>();
		CObject obj = getObject(objID);
		// an object deleted meanwhile refers to nothing
		if (obj == null)
			return knownObjs;
		@SuppressWarnings("unchecked")
		HashMap<Long, CField> fields = getFields(obj.getClassID());
		for (CField field : fields.values()) {

			// search obj-refs
			if (field.getType() > 0) {
				FieldValueContainer values = getFieldValueContainer(objID, field.getID());
				for (CFieldValue val : values) {
					if (val.getID() == 0 || val.getValue() == null)
						continue;
					knownObjs.add(Long.parseLong(val.getValue()));
				}
			}
		}
		return knownObjs;
	}

}

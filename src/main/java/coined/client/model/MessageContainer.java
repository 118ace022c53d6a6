/*
 * Collects the child messages and assignments of one message, identified by msgID, with its
 * creation time and the creation time of the latest answer to it. Items with ID 0 are ignored when
 * added. The getters return plain arrays and share one empty array when a list holds nothing.
 */
package coined.client.model;

import coined.server.model.CAssignment;
import coined.server.model.CMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageContainer {

	/**
	 * Shared by both getters, so an empty list needs no new array.
	 */
	private static Object[] EMPTY = new Object[0];

	long msgID = 0;
	long timestamp = 0;
	long responseTimestamp = 0;
	private List<CMessage> childMessages = new ArrayList<CMessage>();
	private List<CAssignment> childAssignments = new ArrayList<CAssignment>();

	public MessageContainer(long msgID, long timestamp) {
		this.msgID = msgID;
		this.timestamp = timestamp;
	}

	/**
	 * If message is a response to the root message, add the timestamp of the
	 * response
	 * 
	 * @param msg
	 */
	public void addMessage(CMessage msg) {
		// not a new message
		if (msg.getID() != 0) {
			// Relies on CMessage equality, so an equal message already held is replaced in place
			// and keeps its position.
			if (!childMessages.contains(msg)) {
				childMessages.add(msg);
			} else {
				childMessages.set(childMessages.indexOf(msg), msg);
			}
			// Example: with msgID 7, a child answering 7 and created at 500 sets responseTimestamp
			// to 500, and a later such child overwrites it.
			if (msg.getResponseTo() == msgID) {
				responseTimestamp = msg.getCreationTime();
			}
		}
	}

	public void removeMessage(CMessage msg) {
		childMessages.remove(msg);
	}

	public void addAssignment(CAssignment assignment) {
		// not a new assignment
		if (assignment.getID() != 0)
			childAssignments.add(assignment);
	}

	public void removeAssignment(CAssignment assignment) {
		childAssignments.remove(assignment);
	}

	public Object[] getChildAssignments() {
		return (childAssignments.size() != 0) ? childAssignments.toArray()
				: EMPTY;
	}

	public Object[] getChildMessages() {
		return (childMessages.size() != 0) ? childMessages.toArray() : EMPTY;
	}

	public void addAssignments(CAssignment[] assignments) {
		if (assignments != null) {
			Collections.addAll(childAssignments, assignments);
		}
	}

	@Override
	public synchronized boolean equals(Object o) {
		// Equal only on a matching nonzero msgID, so a container with ID 0 equals nothing, not
		// even itself.
		if (o instanceof MessageContainer) {
			// identify new messages (not yet in DB) by ID=0
			if (msgID != 0) {
				if (msgID == ((MessageContainer) o).msgID)
					return true;
				else
					return false;
			}
		}
		return false;
	}
}

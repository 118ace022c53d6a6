package coined.client.model;

import coined.server.model.CAssignment;
import coined.server.model.CMessage;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Manages the Tree structure needed to faithfully represent and handle the order of
 * Messages and Response-Assignments.
 */
public class MsgTree extends HashMap<Long,MessageContainer> {

  private static final long serialVersionUID = 1L;
  private MessageViewModel model = null;
  private LinkedList<Long> msgIDsSortedByTimestamps = new LinkedList<>();
  
  public MsgTree(MessageViewModel model) {
    this.model = model;
    // Creates the container for ID 0 up front as the fallback target.
    getRoot();
  }
  
  public void addChild(CMessage m) {
    getMsgContainer(m.getParentID()).addMessage(m);
    // a call's container is made as it enters the tree, so the assignments made while it runs find it
    get(m.getID());
  }
  
  private void genNewMsgContainer(long id) {
    CMessage msg = model.getMessage(id);
    if (msg == null) { //this is an orphan/unsent message
      // Orphans get timestamp 0 and stay off the list, so assignments are never routed to them by
      // time.
      MessageContainer mc = new MessageContainer(id, 0);
      put(id,mc);
    } else if (msg.getResponseTo() == 0) { //message is root (belongs directly to Topic)
      MessageContainer mc = new MessageContainer(id, msg.getCreationTime());
      put(id,mc);
      // Only root messages enter this list, as they enter the tree (addChild), so in the creation
      // order that the backward scan in addChild(CAssignment) relies on.
      msgIDsSortedByTimestamps.add(id);
    }
  }
  
  public MessageContainer get(long msgID) {
    if(!containsKey(msgID))
      genNewMsgContainer(msgID);
    return super.get(msgID);
  }
  
  public MessageContainer getRoot() {
    return get(0);
  }
  
  public void addChild(CMessage parentMsg,CAssignment[] assignments) {
    getMsgContainer(parentMsg.getID()).addAssignments(assignments);
  }
  
  public void addChild(CAssignment assignment) {
    MessageContainer insertIntoMsg = getRoot();
    long curTime = assignment.getTimestamp();
    // Walks root messages newest first and picks the latest one created at or before the
    // assignment whose response is still open (0) or came later. If none matches, the assignment
    // goes to the root container.
    for (int i = msgIDsSortedByTimestamps.size()-1;i >= 0;i--) {
      MessageContainer mc = get(msgIDsSortedByTimestamps.get(i));
      if (mc.timestamp <= curTime) {
        if (mc.responseTimestamp == 0 || mc.responseTimestamp > curTime) {
          insertIntoMsg = mc;
          break;
        }
      }
    }
    insertIntoMsg.addAssignment(assignment);
  }
  
  private MessageContainer getMsgContainer(long parentID) {
    MessageContainer parent = get(parentID);
    return parent;
  }
  
  /**
   * getLast throws NoSuchElementException while no root message exists.
   */
  public void addToLastMsg(CAssignment[] assignments) {
    get(msgIDsSortedByTimestamps.getLast()).addAssignments(assignments);
  }
  
  
  public MessageContainer getLastMsgContainer() {
    return get(msgIDsSortedByTimestamps.getLast());
  }
  
}

/*
 * Opens a dialog describing the first item selected in the history view, which is either a message
 * or an assignment. The constructor registers the action as a selection listener on the view's
 * viewer, and after each selection change the action is enabled only while that selection is
 * non-empty. When the action runs, it reads the current selection and builds the text through the
 * client model. It then passes a title and that text to the view's showMessage.
 */
package coined.ui.views.history;

import coined.COINEDPlugin;
import coined.ClientContext;
import coined.client.model.MessageViewModel;
import coined.server.model.CAssignment;
import coined.server.model.CMessage;

import java.text.SimpleDateFormat;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Open a dialog with an exact description of the message.
 */
final class ShowDetailsAction extends Action implements ISelectionChangedListener {
  private final MessageHistoryView view;
  private SimpleDateFormat date;

  public ShowDetailsAction(final MessageHistoryView view) {
    this.view = view;
    setText("Show History Item Details");
    setImageDescriptor(COINEDPlugin.getIconDescriptor("edit.gif"));
    // Unlike a time-only format, this pattern also shows month, day, two-digit year and
    // milliseconds, so items created within the same second can still be told apart.
    date = new SimpleDateFormat("MM/dd/yy HH:mm:ss.SSS");

    (view.getViewer()).addSelectionChangedListener(this);
  }

  @Override
  public void run() {
    String toDisplay = "";

    ISelection selection = (view.getViewer()).getSelection();
    String title;

    // Any first element that is not a CMessage takes the assignment branch and is cast to
    // CAssignment. A null first element also lands there, and assignmentAsStr turns it into an
    // empty text.
    if (((IStructuredSelection) selection).getFirstElement() instanceof CMessage) {
      toDisplay = concatMsgStr((CMessage) ((IStructuredSelection) selection).getFirstElement());
      title = "Message Details";
    } else {
      toDisplay = concatAssignmentStr((CAssignment) ((IStructuredSelection) selection).getFirstElement());
      title = "Assignment Details";
    }

    openMsgDialog(title, toDisplay);
  }

  private String concatAssignmentStr(final CAssignment assignment) {
    return assignmentAsStr(assignment);
  }

  private String concatMsgStr(final CMessage msg) {
    String displayStr;
    // The header, with time, message count and sender and receiver names, is built for every
    // message, and the model resolves both object ids to names.
    String fromToStr = date.format(msg.getCreationTime()) + " - Message #" + msg.getCount() + "\n\nSent from " + getModel().getObjectName(msg.getSrcID()) + " to " + getModel().getObjectName(msg.getDestID());
    
    // A nonzero responseTo marks a response. The text then names the count of the original
    // message, looked up in the model by that id, and shows the returned value instead of the
    // method call.
    if (msg.getResponseTo() != 0) {
      displayStr =
 " in response to Message #" + getModel().getMessage(msg.getResponseTo()).getCount() + "\n("
          + getModel().getMethodName(msg.getMethod()) + ")\n\nReturned value : "
          + getModel().getReturnedValue(msg);
    } else {
      displayStr = getModel().getMethodAsString(msg,1); 
      // A null method string leaves only the header. Otherwise the call follows after a blank
      // line.
      displayStr = displayStr == null ? "" : "\n\nMethod Call: " + displayStr;
    }
    
    return fromToStr + displayStr;
  }

  /**
   * @return a never null string of the assignment: empty if the assignment is
   *         null, otherwise its string representation.
   */
  private String assignmentAsStr(final CAssignment assignment) {
    return assignment == null ? "" : assignment.toString();
  }

  private MessageViewModel getModel() {
    return ClientContext.getModel();
  }

  private void openMsgDialog(final String title, final String toDisplay) {
    view.showMessage(title, toDisplay);
  }

  public void selectionChanged(final SelectionChangedEvent event) {
    // The enabled state is recomputed from the viewer's own selection rather than from the event.
    setEnabled(!view.getViewer().getSelection().isEmpty());
  }
}

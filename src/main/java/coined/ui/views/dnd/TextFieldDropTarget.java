package coined.ui.views.dnd;

import coined.client.model.MessageViewModel;
import coined.ui.views.msgprocessing.MsgProcessingController;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * <p>
 * DropTargetAdapter implementation for writing the
 * MsgProcessingView e.g. for adding objects to it
 * </p>
 *
 */
public class TextFieldDropTarget extends DropTargetAdapter {

	protected MsgProcessingController mpc = null;
	protected MessageViewModel model = null;

	// the control this droptarget is
	// working for
	protected Control control = null;
	/**
	 * The same singleton the methods below also fetch directly.
	 */
	final TextTransfer textTransfer = TextTransfer.getInstance();

	/**
	 * The model is read from the controller once, here, and reused for every drop.
	 */
	public TextFieldDropTarget(Control c, MsgProcessingController mpc) {
		this.mpc = mpc;
		this.control = c;

		// assign model
		model = mpc.getModel();
	}

	public void dragEnter(DropTargetEvent event) {
		// let subclasses prepare the evaluation
		evalDragEnter();

		// default operation becomes a copy, if allowed
		if (event.detail == DND.DROP_DEFAULT) {
			// A default operation becomes a copy if the source allows copying, and otherwise the
			// drop is refused.
			event.detail = (event.operations & DND.DROP_COPY) != 0 ? DND.DROP_COPY : DND.DROP_NONE;
		}

		// find and set appropriate data type
		int n = event.dataTypes.length;
		// No break, so the last supported data type in the list wins.
		for (int i = 0; i < n; i++) {
			if (TextTransfer.getInstance().isSupportedType(event.dataTypes[i])) {
				event.currentDataType = event.dataTypes[i];
			}
		}
	}

	public void dragOver(DropTargetEvent event) {
		event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL;

		if (textTransfer.isSupportedType(event.currentDataType)) {

			Object o = textTransfer.nativeToJava(event.currentDataType);
			String dropStr = (String) o;
			// four elements, separated by ":"
			// typeID:dragSrcID:dragSrcKind:value
			String[] temp = dropStr.split(":", 4);

			// Anything other than four fields is refused. A non-numeric first field is
			// refused as well.
			if (temp.length != 4) {
				event.detail=DND.DROP_NONE;
				return;
			}

			// Only the type is checked while dragging over, and subclasses decide through
			// evalDragOver.
			long typeID;
			try {
				typeID = Long.parseLong(temp[0]);
			} catch (NumberFormatException e) {
				event.detail = DND.DROP_NONE;
				return;
			}
			// do some additional checks, according to the current selected msgDetails
			evalDragOver(event, typeID);
		}
	}


	/**
	 * Override to check whether a value of the given type may be dropped
	 * @param event the drag over event
	 * @param typeID type of the dragged value
	 */
	protected void evalDragOver(DropTargetEvent event, long typeID) {
	}


	public void drop(DropTargetEvent event) {
		if (TextTransfer.getInstance().isSupportedType(event.currentDataType)) {

			String dropStr = (String) event.data;
			// four elements, separated by ":"
			// typeID:dragSrcID:dragSrcKind:value
			String[] temp = dropStr.split(":", 4);

			// A malformed string is ignored silently on drop.
			if (temp.length != 4) {
				return;
			}

			long typeID = Long.parseLong(temp[0]);
			long dragSrc = Long.parseLong(temp[1]);
			int dragSrcKind = Integer.parseInt(temp[2]);

			String value = temp[3];		// could be a plain string when the originating type
										// is a simple datatype like int or char or email..
                                        // or an id when the dragSrcKind is an object


			if (control instanceof Text) {
				Text t = (Text) control;

				long valueID = 0;
				String text = "";

				// if type is a user type, we have the value as an
				// object id
				if (typeID == 0) {
					// Type 0 carries a plain value shown as is, e.g. "0:12:1:hello" shows "hello"
					// with valueID 0. Other types carry an object id, e.g. "3:12:2:45" shows the
					// model's name for object 45.
					text = value;
				} else {
					// A non-numeric value with a non-zero type throws here.
					valueID = Long.parseLong(temp[3]);
					text = model.getObjectName(valueID);
				}
				// we need to store the value, not the text in the widget
				t.setData("value", value);
				t.setText(text);
				// Runs after the widget text and "value" data are set, so subclasses see the
				// updated field.
				evaluateDrop(typeID, dragSrc, dragSrcKind, value, valueID);
			}
		}
	}

	/**
	 * Override to handle a dropped value
	 * @param typeID type of the dropped value
	 * @param dragSrc id of the drag source
	 * @param dragSrcKind kind of the drag source
	 * @param value the dropped raw value
	 * @param valueID object id of the value, 0 for simple types
	 */
	protected void evaluateDrop(long typeID, long dragSrc, int dragSrcKind, String value, long valueID) {
	}

	/**
	 * Override if necessary
	 */
	protected void evalDragEnter() {
	}


	/**
	 * Messages go to the message processing controller's status line. A null message there is what
	 * the drag listeners pass to clear it.
	 */
	public void setErrorMessage(String message) {
        mpc.setStatusLineMessage(message);
	}
}

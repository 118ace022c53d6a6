package coined.ui.views.history;

import coined.COINEDPlugin;
import coined.ClientContext;
import coined.client.model.MessageViewModel;
import coined.server.model.CAssignment;
import coined.server.model.CMessage;
import coined.server.model.MsgParam;

import java.text.SimpleDateFormat;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Supplies text and icons for the history table, whose rows are CMessage or CAssignment objects.
 * The model is fetched from ClientContext on every call and never kept here.
 */
class MsgHistoryLabelProvider extends LabelProvider implements ITableLabelProvider {
	private SimpleDateFormat date;
	
	public MsgHistoryLabelProvider() {
		// Shows the time of day only, so rows from different days can show the same text. Ordering
		// uses the full timestamp.
		date = new SimpleDateFormat("HH:mm:ss");
	}
	/**
	 * @param obj
	 *            an object, either CMessage or CAssignment
	 * @param index
	 *            number of column, for which the text should be generated
	 * @return a text, or an error text if no model or object is available
	 */
	public String getColumnText(Object obj, int index) {
		String colText = "";
		boolean isMsg = false;
		CMessage msg = null;
		CAssignment assign = null;

		if (obj instanceof CMessage) {
			msg = (CMessage) obj;
			isMsg = true;
		} else if (obj instanceof CAssignment)
			assign = (CAssignment) obj;

		// Checked before the switch so that no column touches a null model. An object that is
		// neither a message nor an assignment, including null, leaves assign null and gets the
		// second error text.
		if (this.getModel() == null)
			return "internal error -- model is null";
		if ((isMsg == true && msg == null) || (isMsg == false && assign == null))
			return "internal error -- msg or assign is null";
		switch (index) { // indexing starts at 0
			// "Method Name", "Message #", "Timestamp", "Sender", "Receiver" --
			// used for indexing the table headers
			case 0:
				colText = isMsg ? concatMsgCall(msg) : concatAssignment(assign);
				break;
			case 1:
				// Assignments have no number. A message with count 42 shows "#42".
				colText = !isMsg ? "" : "#" + Long.toString(msg.getCount());
				break;
			case 2:
				colText = date.format(!isMsg ? assign.getTimestamp() : msg.getCreationTime());
				break;
			case 3:
				// if the object id for the sender is not set, don't try to
				// retrieve a name
				colText = !isMsg ? "" : (msg.getSrcID() != 0 ? getModel().getObjName(msg.getSrcID()) : "");
				break;
			case 4:
				// if the object id for the receiver is not set, don't try to
				// retrieve a name
				colText = !isMsg ? null : (msg.getDestID() != 0 ? getModel().getObjName(msg.getDestID()) : "");
				break;
			default:
				colText = "not set";
		}

		return colText;
	}

	/**
	 * A getResponseTo() of 0 marks a call, which shows its method. Any other value marks a
	 * response, which shows the returned value.
	 */
	private String concatMsgCall(CMessage msg) {
		// build up the method part of the msg table
		// if the message is a response to another message the returned value is
		// displayed
		return (msg.getResponseTo() == 0) ? this.getModel().getMethodAsString(msg, 1)
				: this.getModel().getReturnedValue(msg); // returned value as string
	}

	private String concatAssignment(CAssignment assign) {
		return this.getModel().getAssignmentAsString(assign);
	}

	private MessageViewModel getModel() {
		return ClientContext.getModel();
	}

	public Image getColumnImage(Object element, int columnIndex) {
		switch (columnIndex) {
			// "Method Name", "Message #", "Timestamp", "Sender", "Receiver" --
			// used for indexing the table headers
			case 0:
				// return an icon depending on the object type (either Method
				// call or Assignment)
				return getImage(element);
			default:
				return null;
		}
	}

	public Image getImage(Object obj) {
		String imgName = null;
		CMessage msg = null;

		if (obj instanceof CMessage) {
			msg = (CMessage) obj;
			// if there is a response set (i.e., this message is a response), we
			// set another icon
			imgName = (msg.getResponseTo() == 0) ? "forward_nav.gif" : "response180.gif";
		}
		else {
			// Anything that is not a CMessage is cast to CAssignment here.
			CAssignment assign = (CAssignment)obj;
			// if not a message, it is an assignment
			// we choose the icon depending on the source and dest kind:
			// the icon name is the dest kind (Local, Param or Field)
			// followed by the src kind
			String destKindAsStr = getImage(assign.getDestKind(), assign.getDestID());
			String srcKindAsStr = getImage(assign.getSrcKind(), assign.getSrcID());

			// Without a known dest kind, no icon is shown. Dest Local and src Field give
			// "LocalField.gif"; an unrecognised src gives "Local0.gif".
			if (destKindAsStr != null)
				// if no src kind is available, "0" is used instead
				imgName = destKindAsStr + (srcKindAsStr != null ? srcKindAsStr : "0") + ".gif";
		}

		return imgName != null ? COINEDPlugin.getDefault().getImage(imgName) : null;
	}

	/**
	 * Returns null for kinds other than 1 and 2. It also returns null for kind 1 when the model
	 * has no MsgParam for the ID.
	 */
	public String getImage(int kind, long ID) {
		String kindAsStr = null;

		switch (kind) {
			case 2:
				//if the dest is a field, the dest description is simple:
				kindAsStr = "Field";
				break;
			case 1:
				//if the dest kind is "local/param" we need
				//to check the model, as it could be either a local var or a param
				MsgParam p = this.getModel().getMsgParam(ID);
				if (p != null) {
					if (p.isLocal())
						kindAsStr = "Local";
					else
						kindAsStr = "Param";
				}
				break;

		}

		return kindAsStr;
	}
}

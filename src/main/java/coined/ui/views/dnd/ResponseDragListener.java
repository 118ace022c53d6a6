package coined.ui.views.dnd;

import coined.client.model.MessageViewModel;
import coined.server.model.CMessage;
import coined.server.model.MsgParam;
import coined.ui.views.msgprocessing.MsgProcessingController;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.widgets.Control;

/**
 * <p>
 * DragSourceListener implementation for reading the
 * RequestViewer e.g. for dragging a request inside
 * an executable method text
 * </p>
 *
 */
public class ResponseDragListener implements DragSourceListener {

	/**
	 * Its data must be a CMessage, or the cast in dragStart fails.
	 */
	private Control responseToOutText = null; // the CText in the msgviewer which contains the current @out from an exe
	private CMessage responseToOut = null;

	private MsgProcessingController mpc;

    /**
     * @param responseToOutText control holding the current response message
     * @param mpc controller of the message processing view
     */
    public ResponseDragListener(Control responseToOutText, MsgProcessingController mpc) {
        this.mpc = mpc;
        this.responseToOutText = responseToOutText;
    }

    /**
	 * @see org.eclipse.swt.dnd.DragSourceListener#dragStart(org.eclipse.swt.dnd.DragSourceEvent)
	 */
	public void dragStart(DragSourceEvent event) {
		// check, whether we work on the current selected object
		responseToOut = (CMessage)responseToOutText.getData();

		// Drags only while the current object is active and the control holds a message. The
		// message is kept for dragSetData.
		event.doit = mpc.isCurrentObjActive() && (responseToOut != null);
	}

	/**
	 * @see org.eclipse.swt.dnd.DragSourceListener#dragSetData(org.eclipse.swt.dnd.DragSourceEvent)
	 */
	public void dragSetData(DragSourceEvent event) {
		// Relies on the message captured in dragStart. Only the first of its parameters is sent,
		// so a message without parameters fails on the index.
		if (responseToOut == null) return;

		// We have the following information..
		// typeID		;type of the out parameter
		// dragSrcID	;id of the parameter
		// dragSrcKind	;1-method param, 2-object attrib
		// value  		;value of the parameter

		long typeID = -1;
		long dragSrcID = 0;
		int dragSrcKind = 0;
		String value = "";

		// we should hopefully have only one param for out
		MsgParam p = responseToOut.getParams()[0];


		MessageViewModel model = mpc.getModel();

		if (model != null) {
			value = p.getValue();
			typeID = model.getTypeID(p);
		}
		else {
			System.out.println("Error, Model shouldn't be null");
			// With no model, event.data stays unset.
			return;
		}

		// source is a method parameter
        dragSrcID = p.getID();
        // Kind 1 marks a method parameter, 2 an object attribute.
        dragSrcKind = 1;

		// Format typeID:dragSrcID:dragSrcKind:value, e.g. "7:12:1:42". The value goes last because
		// drop targets split with a limit of 4, so colons inside it survive.
		String transferStr = Long.toString(typeID) + ":" +				// msg type
							dragSrcID + ":" +		// parameter source (attribute or param)
							dragSrcKind + ":" +
							value;					// raw value


		event.data = transferStr;

		System.out.println("--Dragging: " + transferStr);
	}
	/**
	 * @see org.eclipse.swt.dnd.DragSourceListener#dragFinished(org.eclipse.swt.dnd.DragSourceEvent)
	 */
	public void dragFinished(DragSourceEvent event) {
		// Nothing to clean up whether or not the drop succeeded.
		if (! event.doit)
			return;
        // NOTE !!!!
        // in case of doIt =FALSE, the drop weren't successfull, so
        // we just return and stop here
	}



}

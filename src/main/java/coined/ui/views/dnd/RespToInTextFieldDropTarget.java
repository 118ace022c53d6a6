package coined.ui.views.dnd;

import coined.server.model.MsgParam;
import coined.ui.views.msgprocessing.MsgProcessingController;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * <p>
 * TextFieldDropTarget for handling response type
 * ("@in" is automatically added...to msg out as String)
 * </p>
 *
 */
public class RespToInTextFieldDropTarget extends TextFieldDropTarget {

	// -2: no response type known, any type may be dropped
	private long curRetType = -2;

    public RespToInTextFieldDropTarget(Control c, MsgProcessingController mpc) {
        super(c, mpc);
    }

	/**
	 * Re-read on each drag enter. Without "typeID" data, curRetType keeps its last value,
	 * initially -2. The data must be a Long or the cast fails.
	 */
	protected void evalDragEnter() {
		// get responsetype
		if (control.getData("typeID") != null)
			curRetType = (Long) control.getData("typeID");
	}


	/**
	 * @see coined.ui.views.dnd.TextFieldDropTarget#evaluateDrop(long, long, int, java.lang.String, long)
	 */
	protected void evaluateDrop(long typeID, long dragSrc, int dragSrcKind,
			String value, long valueID) {
		// add a invisible parameter
		if (control instanceof Text) {
			// The parameter is stored under "MsgParam", beside the "value" entry the base drop
			// already set.
			Text t = (Text)control;
			// store parameter in text
			MsgParam p = new MsgParam();
			p.setValue( value );
			p.setLastAssignmentSrc( dragSrc );
			p.setLastAssignmentSrcKind( dragSrcKind );
			// 0 as method parameter id, because this value fills the response field rather than a
			// method parameter.
			p.setMethodParamID(0);
			p.setType( typeID );

			t.setData("MsgParam", p);
		}

		// when we add a parameter, we should
		// mark the msg as finished
		mpc.enableFinishRequestButton(true);
	}

	
	/**
	 * @see coined.ui.views.dnd.TextFieldDropTarget#evalDragOver(org.eclipse.swt.dnd.DropTargetEvent, long)
	 */
	protected void evalDragOver(DropTargetEvent event, long typeID) {

		// check type match
		//  * dragging from methoddetails (methodparam) or object (attribute)
		//  * also, allow dragging from other req-resp textfields
		if (curRetType == -1 || (curRetType != -2 && typeID != curRetType)) {
			// -1 refuses every type, -2 accepts every type, and any other value needs an exact
			// type match.
			event.detail = DND.DROP_NONE;
			this.setErrorMessage("Drop not allowed, " + typeID + "!=" + curRetType);
		}
	}


}

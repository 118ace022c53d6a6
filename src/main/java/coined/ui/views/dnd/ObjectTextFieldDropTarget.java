package coined.ui.views.dnd;

import coined.ui.views.msgprocessing.MsgProcessingController;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Control;

/**
 * <p>
 * TextFieldDropTarget for dropping object values in RequestObject field
 * </p>
 *
 */
public class ObjectTextFieldDropTarget extends TextFieldDropTarget {


    /**
     * Accepts object values only: evalDragOver refuses typeID 0. A drop hands the dropped object
     * id (valueID) to the controller to update the method combo.
     */
    public ObjectTextFieldDropTarget(Control c, MsgProcessingController mpc) {
        super(c, mpc);
    }

	/**
	 * @see coined.ui.views.dnd.TextFieldDropTarget#evaluateDrop(long, long, int, java.lang.String, long)
	 */
	protected void evaluateDrop(long typeID, long dragSrc, int dragSrcKind,
			String value, long valueID) {
        // update method combo
        mpc.updateMethodCombo(valueID, dragSrc, dragSrcKind);

	}

	/**
	 * @see coined.ui.views.dnd.TextFieldDropTarget#evalDragOver(org.eclipse.swt.dnd.DropTargetEvent, long)
	 */
	protected void evalDragOver(DropTargetEvent event, long typeID) {
		// dropping of non objects not allowed
		if (typeID == 0)
			event.detail = DND.DROP_NONE;
	}

}

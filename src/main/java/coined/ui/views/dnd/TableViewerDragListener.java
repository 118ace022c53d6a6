package coined.ui.views.dnd;

import coined.ClientContext;
import coined.client.model.FieldValueContainer;
import coined.client.model.MessageViewModel;
import coined.client.model.ViewModel;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.MsgParam;
import coined.ui.views.msgprocessing.MsgProcessingController;
import coined.ui.views.objectview.ObjectDetailsCtrl;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * <p>
 * DragSourceListener implementation for reading values
 * out of a TableViewer reading CFieldValues or MsgParams, if a value has been
 * selected, and an ObjectDetailsCtrl or MsgProcessingController
 * is the controller of the viewer.
 * </p>
 *
 */
public class TableViewerDragListener extends DragSourceAdapter {

	private StructuredViewer viewer;
	/**
	 * Must be an ObjectDetailsCtrl or a MsgProcessingController. setErrorMessage casts any other
	 * object to MsgProcessingController.
	 */
	private Object ctrl;


	public TableViewerDragListener(StructuredViewer viewer, Object ctrl) {
		this.viewer = viewer;
		this.ctrl = ctrl;
	}

	/**
	 * @see org.eclipse.swt.dnd.DragSourceListener#dragFinished(org.eclipse.swt.dnd.DragSourceEvent)
	 */
	public void dragFinished(DragSourceEvent event) {
		if (! event.doit)
			return;
	}

	/**
	 * @see org.eclipse.swt.dnd.DragSourceListener#dragSetData(org.eclipse.swt.dnd.DragSourceEvent)
	 */
	public void dragSetData(DragSourceEvent event) {

		String transferStr = null;

		IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();

		// Only the first selected element is dragged. Any other element type yields no data.
		if (selection.getFirstElement() instanceof CFieldValue ||
				selection.getFirstElement() instanceof FieldValueContainer) {
			transferStr = handleDragFromFieldValueViewer(selection);
		}
		else if (selection.getFirstElement() instanceof MsgParam) {
			transferStr = handleDragFromMsgParamViewer(selection);
		}

		// not allowed for this type
		if (transferStr == null) {
			// A null string cancels the drop, and event.data is then null.
			event.detail = DND.DROP_NONE;
			event.doit = false;
		}
		event.data = transferStr;
	}

	/**
	 * Returns null unless ctrl is a MsgProcessingController with a model.
	 */
	private String handleDragFromMsgParamViewer(IStructuredSelection selection) {
		long typeID = -1;
		String value = "";
		long dragSrcID = 0;
		int dragSrcKind = 0;
		String transferStr = null;

		MsgParam p = (MsgParam) (selection.getFirstElement());
		// anyway, we should need the current selected obj from somewhere else
		if (ctrl instanceof MsgProcessingController) {
			MsgProcessingController msgCtrl = (MsgProcessingController)ctrl;
            MessageViewModel model = msgCtrl.getModel();


			if (model != null) {
				value = p.getValue(); // TODO change this, if collection/pointer/user type
				typeID = model.getTypeID(p);
                dragSrcID = p.getID();
                // source is a method parameter
                dragSrcKind = 1;
				// assemble data
				transferStr = concatTransferString(typeID, value, dragSrcID, dragSrcKind);
			}
			else {
				System.out.println("FieldViewerDragListner.setDragData (MsgParam): internal error , model is null");
				// can be ignored here.....
			}
		}
		return transferStr;
	}

	/**
	 * Returns null for an empty single value, a null model, or a ctrl that is not an
	 * ObjectDetailsCtrl.
	 */
	private String handleDragFromFieldValueViewer(IStructuredSelection selection) {
		long typeID = -1;
		String value = "";
		long dragSrcID = 0;
		int dragSrcKind = 0;
		String transferStr = null;

		// depend on the last drag event, we should already know, whether
		// we have a collection or not
		CFieldValue vf = null;
		if (selection.getFirstElement() instanceof CFieldValue) {
			vf = (CFieldValue)(selection.getFirstElement());
		}
		else {
			// For an ObjectDetailsCtrl, dragStart already refuses containers with more than one
			// value, so vf is set whenever it is used below.
			FieldValueContainer valList = (FieldValueContainer)(selection.getFirstElement());

			// we stored a single value as a FieldValeList with one element inside the list
			if (valList.isSingleValue()) {
				vf = valList.getSingleValue();

				if (vf.getValue() == null) {
					this.setErrorMessage("We don't allow dragging of empty(=null) value");
					return transferStr;
				}
			}
		}

		// DragStart reads the viewer, so should be fine
		if (ctrl instanceof ObjectDetailsCtrl) {

			// Reads the global client model, not one held by ctrl.
			ViewModel model = getModel();
			if (model != null) {
				CField f = model.getField(vf.getParentObj(), vf.getFieldID());
				// An unknown field still produces a string, with typeID -1, id 0 and an empty
				// value, e.g. "-1:0:2:".
				if (f != null) {
					typeID = f.getType();
					value = vf.getValue();
					// the ID of the attribute is the id of the fieldvalue
					dragSrcID = vf.getID();
				}
			}
			else {
				System.out.println("FieldViewerDragListner.setDragData (FieldValue): internal error , model is null");
				// can be ignored here.....
				return null;
			}
			// source is an object attribute
			dragSrcKind = 2;
			transferStr = concatTransferString(typeID, value, dragSrcID, dragSrcKind);
		}
		return transferStr;
	}

	private String concatTransferString(long typeID, String value, long dragSrcID, int dragSrcKind) {
		// For example, typeID 5, value "abc", id 17, kind 2 gives "5:17:2:abc". The value goes
		// last so that a split with limit 4 keeps its colons, and a null value becomes "null".
		String transferStr = String.format("%d:%d:%d:%s", typeID,
														dragSrcID,
														dragSrcKind,
														value);
		return transferStr;

	}

	public void dragStart(DragSourceEvent event) {
		boolean doit = false;
		String statusMsg = null;

		if (ctrl instanceof ObjectDetailsCtrl) {
			ObjectDetailsCtrl objCtrl = (ObjectDetailsCtrl)ctrl;
			doit = objCtrl.currentObjectIsActive();
			statusMsg = "Drag not allowed, the displayed Details don't refer to the active Object";

			// lock further evaluation in case of doit=FALSE
			if (doit) {
				IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
				if (selection.getFirstElement() instanceof FieldValueContainer) {
					FieldValueContainer valList = (FieldValueContainer)(selection.getFirstElement());

					// we stored a single value as a FieldValeList with one element inside the list
					if (! valList.isSingleValue()) doit = false;
					// Shown only when doit ended false, which here means a collection.
					statusMsg = "Dragging of collection type not allowed";
					event.detail = DND.DROP_NONE;
				}
			}




		}
		else if (ctrl instanceof MsgProcessingController) {
			MsgProcessingController msgCtrl = (MsgProcessingController)ctrl;
			doit = msgCtrl.isCurrentObjActive();
			statusMsg = "Drag not allowed, the displayed MsgStack doesn't refer to the active Object";
		}

		// An empty selection also cancels the drag, but without a status message, because the
		// message depends on doit alone.
		event.doit = doit && (!viewer.getSelection().isEmpty());
		// report some error message in status line
		this.setErrorMessage( (doit) ? null : statusMsg);

	}

	public void setErrorMessage(String message) {
		if (ctrl instanceof ObjectDetailsCtrl) {
			ObjectDetailsCtrl objCtrl = (ObjectDetailsCtrl)ctrl;
			objCtrl.setStatusLineMessage(message);
		}
		else {
			// Every ctrl that is not an ObjectDetailsCtrl lands here.
			MsgProcessingController msgCtrl = (MsgProcessingController)ctrl;
			msgCtrl.setStatusLineMessage(message);
		}
	}



	private MessageViewModel getModel() {
		return ClientContext.getModel();
	}
}

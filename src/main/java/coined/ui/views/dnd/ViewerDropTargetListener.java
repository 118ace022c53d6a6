/*
 * Lets the message-parameter and field-value viewers accept text drops of the form
 * "typeID:source:sourceKind:value" and turn them into edits. performDrop parses the string and
 * then calls one of three handlers, chosen by the viewerType given at construction. Each handler
 * checks that ctrl is the expected controller and that the type matches the target. It then opens
 * a dialog on a new object holding the dropped value and updates the viewer only if the user
 * confirms. validateDrop lets a drop through only while the controller reports an active object
 * and the data is text.
 */
package coined.ui.views.dnd;

import coined.ClientContext;
import coined.client.model.FieldValueContainer;
import coined.client.model.MessageViewModel;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMethodParam;
import coined.server.model.MsgParam;
import coined.ui.dialogs.CreateNewMsgParamDialog;
import coined.ui.dialogs.EditFieldValueDialog;
import coined.ui.views.msgprocessing.MsgProcessingController;
import coined.ui.views.objectview.ObjectDetailsCtrl;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Implements the drop behaviour when dropping on the View
 */
public class ViewerDropTargetListener extends ViewerDropAdapter {

	/**
	 * Selects which handler performDrop uses; any other value falls through the switch, so every
	 * drop is rejected.
	 */
	public static final int IN_MSG_PARAMS = 1;
	public static final int OUT_MSG_PARAMS = 2;
	public static final int FIELD_VALUES = 3;

	private static final String ERROR_MSG = "Error in ViewerDropTargetListener: Couldn't get a valid model reference";
	private final static String ERROR_TITLE = "Internal Error";

	private int viewerType;
	/**
	 * Must be an ObjectDetailsCtrl for FIELD_VALUES and a MsgProcessingController for the two
	 * parameter viewers; otherwise the handler shows an error dialog and rejects the drop.
	 */
	private Object ctrl;
	/**
	 * Numbers the names of new local parameters per listener instance, so they come out as
	 * "local0", "local1", and so on.
	 */
	private int count;

	public ViewerDropTargetListener(Viewer viewer, int viewerType, Object ctrl) {
		super(viewer);
		this.viewerType = viewerType;
		this.ctrl = ctrl;
		count = 0;
	}

	@Override
	public void dragEnter(DropTargetEvent event) {
		// Resolve DROP_DEFAULT to DROP_COPY
		if (event.detail == DND.DROP_DEFAULT) {
			// A source that doesn't offer copy gets DROP_NONE here, which refuses the drop from
			// the start.
			event.detail = (event.operations & DND.DROP_COPY) != 0 ? DND.DROP_COPY
					: DND.DROP_NONE;
		}

		// If several offered types are text-compatible, the loop keeps the last one it finds.
		int n = event.dataTypes.length;
		for (int i = 0; i < n; i++) {
			// anything that can be converted to a String is ok
			if (TextTransfer.getInstance().isSupportedType(
					event.dataTypes[i])) {
				event.currentDataType = event.dataTypes[i];
			}
		}
	}

	@Override
	public boolean performDrop(Object data) {
		boolean dropOK = false;
		// The cast relies on the drop arriving as text, which validateDrop enforces through
		// TextTransfer.
		String dropStr = (String) data;
		// The limit of 4 keeps any colons inside the value, so "5:12:1:a:b" gives the value "a:b".
		// The first three parts must be numeric, or the drop is rejected.
		String[] temp = dropStr.split(":", 4);
		// A string with too few parts, such as "5:12:1", yields three parts and is rejected.
		if (temp.length != 4)
			return false;
		long typeID;
		long dragSrc;
		int dragSrcKind;
		try {
			typeID = Long.parseLong(temp[0]);
			dragSrc = Long.parseLong(temp[1]);
			dragSrcKind = Integer.parseInt(temp[2]);
		} catch (NumberFormatException e) {
			return false;
		}
		String value = temp[3];

		switch (viewerType) {
		case IN_MSG_PARAMS:
			dropOK = handleDropOnInParamViewer(typeID, dragSrc, dragSrcKind,
					value);
			break;

		case OUT_MSG_PARAMS:
			dropOK = handleDropOnOutParamViewer(typeID, dragSrc, dragSrcKind,
					value);
			break;

		case FIELD_VALUES:
			dropOK = handleDropOnFieldValueViewer(typeID, dragSrc, dragSrcKind,
					value);
			break;
		}
		return dropOK;
	}

	private boolean handleDropOnFieldValueViewer(long typeID, long dragSrc,
			int dragSrcKind, String value) {

		boolean dropOK = false;
		if (ctrl == null || !(ctrl instanceof ObjectDetailsCtrl)) {
			openErrorDialog();
			return dropOK;
		}

		// Only drops directly on an item are used; drops before, after or beside items leave
		// dropOK false.
		if (getCurrentTarget() != null
				&& getCurrentLocation() == ViewerDropAdapter.LOCATION_ON) {

			CFieldValue targetFieldValue = null;
			if (getCurrentTarget() instanceof CFieldValue) {
				targetFieldValue = (CFieldValue) getCurrentTarget();
			} else {
				// Any target that isn't a CFieldValue is cast as a container; a container holding
				// several values yields null here.
				FieldValueContainer valList = (FieldValueContainer) getCurrentTarget();
				targetFieldValue = valList.isSingleValue() ? valList
						.getSingleValue() : null;
			}

			// a null value means that the target container does not hold a
			// single value
			if (targetFieldValue != null) {
				CField field = getModel().getField(targetFieldValue);
				// The field's type must equal the dragged typeID, so a value of type 5 can't land
				// on a field of type 7.
				if (field != null && field.getType() == typeID) {
					// The dialog edits a copy, so cancelling leaves targetFieldValue as it was.
					CFieldValue fv = new CFieldValue();
					fv.copyFrom(targetFieldValue);
					fv.setValue(value);
					fv.setLastAssignmentSrc(dragSrc);
					fv.setLastAssignmentSrcKind(dragSrcKind);

					EditFieldValueDialog dialog = new EditFieldValueDialog(
							getViewer().getControl().getShell(), fv,
							getModel());
					if (dialog.open() == Dialog.OK) {
						((TreeViewer) getViewer()).update(fv, null);
						((TreeViewer) getViewer()).reveal(fv);
						dropOK = true;
					}
				}
			}
		}

		return dropOK;
	}

	private boolean handleDropOnOutParamViewer(long typeID, long dragSrc,
			int dragSrcKind, String value) {

		boolean dropOK = false;
		if (ctrl == null || !(ctrl instanceof MsgProcessingController)) {
			openErrorDialog();
			return dropOK;
		}
		MsgProcessingController mpc = (MsgProcessingController) ctrl;

		// A drop on empty space gives a null target, and the out-parameter viewer then rejects it.
		MsgParam targetMsgParam = (MsgParam) getCurrentTarget();
		if (targetMsgParam == null)
			return dropOK;
		// If the method parameter lookup fails, the value stays -1, so only a dragged typeID of -1
		// could match.
		long targetTypeID = -1;
		// A parameter tied to a method parameter takes its type from that method parameter; an
		// unbound one (ID 0) uses its own type.
		if (targetMsgParam.getMethodParamID() != 0) {
			CMethodParam methodParam = mpc.getModel().getMethodParam(
					targetMsgParam.getMethodParamID());
			if (methodParam != null)
				targetTypeID = methodParam.getType();
		} else {
			targetTypeID = targetMsgParam.getType();
		}
		if (targetTypeID == typeID) {
			MsgParam p = new MsgParam();
			p.copyFrom(targetMsgParam);
			p.setValue(value);
			p.setLastAssignmentSrc(dragSrc);
			p.setLastAssignmentSrcKind(dragSrcKind);

			CreateNewMsgParamDialog dialog = new CreateNewMsgParamDialog(
					getViewer().getControl().getShell(), p, mpc.getModel(),
					false);
			if (dialog.open() == Dialog.OK) {
				// search in the outParam-array for the matching entry (either
				// by methodParamID or name) and replace it
				MsgParam[] params = (MsgParam[]) getViewer().getInput();
				for (int i = 0; i < params.length; i++) {
					// Entries match by methodParamID when it is non-zero, else by name. For
					// example, p with ID 0 and name "x" replaces every entry named "x".
					if ((p.getMethodParamID() != 0 && params[i]
							.getMethodParamID() == p.getMethodParamID())
							|| (p.getMethodParamID() == 0 && p.getName()
									.equals(params[i].getName()))) {
						params[i] = p;
					}
				}
				getViewer().refresh();
				dropOK = true;
			}
		}
		return dropOK;
	}

	private boolean handleDropOnInParamViewer(long typeID, long dragSrc,
			int dragSrcKind, String value) {

		boolean dropOK = false;
		// A null ctrl also fails this instanceof test, so it leads to the error dialog.
		if (!(ctrl instanceof MsgProcessingController)) {
			openErrorDialog();
			return dropOK;
		}

		MsgProcessingController mpc = (MsgProcessingController) ctrl;
		MsgParam target = (MsgParam) getCurrentTarget();
		// A drop on empty space creates a new local parameter bound to the current stack's
		// incoming request.
		if (target == null) {
			MsgParam p = new MsgParam();
			p.setLocal(true);
			p.setValue(value);
			p.setType(typeID);
			p.setMsgID(mpc.getCurStack().getInRequest().getID());
			p.setLastAssignmentSrc(dragSrc);
			p.setLastAssignmentSrcKind(dragSrcKind);

			// The counter advances before the dialog opens, so a cancelled creation skips that
			// number.
			p.setName("local" + count++);

			CreateNewMsgParamDialog dialog = new CreateNewMsgParamDialog(
					getViewer().getControl().getShell(), p, mpc.getModel(),
					true);
			if (dialog.open() == Dialog.OK) {
				((TableViewer) getViewer()).add(p);
				((TableViewer) getViewer()).reveal(p);
				dropOK = true;
			}

		} else if (target.getType() == typeID && target.isLocal()) {
			MsgParam p = new MsgParam();
			p.copyFrom(target);
			p.setLocal(true);
			p.setValue(value);
			p.setLastAssignmentSrc(dragSrc);
			p.setLastAssignmentSrcKind(dragSrcKind);

			CreateNewMsgParamDialog dialog = new CreateNewMsgParamDialog(
					getViewer().getControl().getShell(), p, mpc.getModel(),
					true);
			if (dialog.open() == Dialog.OK) {
				((TableViewer) getViewer()).update(p, null);
				((TableViewer) getViewer()).reveal(p);

				dropOK = true;
			}
		}
		return dropOK;
	}

	private void openErrorDialog() {
		MessageDialog.openError(getViewer().getControl().getShell(),
				ERROR_TITLE, ERROR_MSG);
	}

	@Override
	public boolean validateDrop(Object target, int operation,
			TransferData transferType) {
		// The drop is disallowed when ctrl is neither controller type or its current object is
		// inactive.
		boolean doit = false;
		if (ctrl instanceof ObjectDetailsCtrl) {
			ObjectDetailsCtrl objCtrl = (ObjectDetailsCtrl) ctrl;
			doit = objCtrl.currentObjectIsActive();
		} else if (ctrl instanceof MsgProcessingController) {
			MsgProcessingController msgCtrl = (MsgProcessingController) ctrl;
			doit = msgCtrl.isCurrentObjActive();
		}
		if (doit && TextTransfer.getInstance().isSupportedType(transferType)) {
			return true;
		}
		return false;
	}
	
	/**
	 * The field-value path reads fields from the shared client model, not from ctrl.
	 */
	private MessageViewModel getModel() {
		return ClientContext.getModel();
	}

}

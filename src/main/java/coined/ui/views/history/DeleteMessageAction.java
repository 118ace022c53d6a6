/*
 * Toolbar and menu action that asks for confirmation and then asks the server to delete the first
 * selected message together with its params; it enables itself whenever the viewer's selection is
 * non-empty.
 */
package coined.ui.views.history;

import coined.ClientContext;
import coined.server.model.CMessage;

import java.rmi.RemoteException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

final class DeleteMessageAction extends Action implements
		ISelectionChangedListener {
	
	private final Viewer viewer;
	
	
			/**
			 * Registers itself on the viewer so the enabled state follows the selection from then
			 * on.
			 */
			public DeleteMessageAction(Viewer viewer) {
				this.viewer = viewer;
				setText("Delete Message");
				setToolTipText("Deletes this Message");
				setImageDescriptor(PlatformUI.getWorkbench()
						.getSharedImages().getImageDescriptor(
								ISharedImages.IMG_TOOL_DELETE));
				setDisabledImageDescriptor(PlatformUI.getWorkbench()
						.getSharedImages().getImageDescriptor(
								ISharedImages.IMG_TOOL_DELETE_DISABLED));
				setEnabled(true);
				this.viewer.addSelectionChangedListener(this);
			}

			public void run() {
				IStructuredSelection selection = (IStructuredSelection) viewer
						.getSelection();
				// Only the first selected element is used; if it isn't a CMessage, run does
				// nothing.
				if (selection.getFirstElement() instanceof CMessage) {
					CMessage object = (CMessage) selection
							.getFirstElement();
					deleteObject(object);
				}
			}

			public void selectionChanged(SelectionChangedEvent event) {
				// Any non-empty selection enables the action, even one whose first element isn't a
				// message.
				setEnabled(!viewer.getSelection().isEmpty());
			}

			private void deleteObject(CMessage msg) {

				MessageDialog dialog = new MessageDialog(viewer.getControl()
						.getShell(), "Delete Message", null, "Message (ID: "
						+ msg.getID()
						+ ") and its Params will be deleted. Are you sure?",
						MessageDialog.INFORMATION, new String[] { "Yes", "Cancel" }, 0);

				int buttonPressed = dialog.open();

				// Index 0 is the "Yes" button, so every other way of closing the dialog cancels
				// the delete.
				if (buttonPressed == 0) {
					try {
						ClientContext.getInstance().getServer().deleteMessage(msg.getID());
					} catch (RemoteException e) {
						// A failed server call is reported in a dialog and leaves the viewer
						// unchanged.
						MessageDialog.openError(viewer
								.getControl().getShell(), "Delete Message",
								"Deleting from server failed. " + e);
						e.printStackTrace();
					}
				}
			}
		}

/*
 * Toolbar action that deletes the CClass selected in a viewer after the user confirms. It
 * registers itself as a selection listener on the viewer at construction, enables itself on any
 * non-empty selection, and on run reads the first selected element; only a CClass with a non-zero
 * ID reaches the confirmation dialog and the server delete call.
 */
package coined.actions;

import coined.COINEDServer;
import coined.ClientContext;
import coined.server.model.CClass;

import java.rmi.RemoteException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class DeleteRoleAction extends Action implements
		ISelectionChangedListener {
	
	protected ClientContext ctx;
	protected COINEDServer server;
	
	private Viewer viewer;
	
	private String toolTipText = "Deletes the selected Class";
	
    private ISelection selection;
	
	public DeleteRoleAction(Viewer viewer){
		this.viewer = viewer;
		init();
	}

	public void run() {
			// getSelectedClass also updates the tooltip or disables the action as a side effect,
			// depending on the first element.
			CClass role = getSelectedClass();
			if (role != null && role.getID() != 0){
				deleteRole(role);
			}
		
	}
	
	private void deleteRole(CClass role){
		
		MessageDialog dialog = new MessageDialog(			
				Display.getDefault().getActiveShell(),
				"Delete CClass",
				null,
				"Class "+role.getReadableName()+"  will be deleted. Be aware that the corresponding objects will also be deleted.",
				MessageDialog.INFORMATION,
				new String[] { "OK", "Cancel" }, //$NON-NLS-1$ //$NON-NLS-2$
	 			0);
			int buttonPressed = dialog.open();
			// Index 0 is the "OK" button; Cancel or closing the dialog deletes nothing.
			if (buttonPressed == 0) {
	
				//Loeschen
				try {
					// Uses the server from the context at call time rather than the server field
					// captured in init.
					ctx.getServer().deleteCClass(role.getID());
				} catch (RemoteException e) {
					MessageDialog.openError(
							Display.getDefault().getActiveShell(),
							"Delete CClass",
							"Deleting from server failed. "+e);
					e.printStackTrace();
				}
				
			}
	}
	
	protected void init() {
		ctx 	= ClientContext.getInstance();
		// Captured once at construction; null if no login has happened yet, and not refreshed on
		// later logins.
		server 	= ctx.getServer();
		
		setEnabled	(false);
		setText		("Delete CClass");
		setToolTipText(toolTipText);
		setImageDescriptor(
				PlatformUI.getWorkbench().getSharedImages().
				getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
		setDisabledImageDescriptor(
				PlatformUI.getWorkbench().getSharedImages().
				getImageDescriptor(ISharedImages.IMG_TOOL_DELETE_DISABLED));
		
		viewer.addSelectionChangedListener(this);
	}
	
	protected static void showErrorDialog() {
		MessageDialog.openError(Display.getDefault().getActiveShell(),
				"Server Connection Error",
				"During the Server call an error occured, please try again");
	}
	
	
	public CClass getSelectedClass(){
		  CClass c = null;
		// A missing or non-structured selection yields null and leaves the enabled state as
		// selectionChanged set it.
		if (selection != null && selection instanceof IStructuredSelection) {
			  IStructuredSelection ss = (IStructuredSelection) selection;
			  
			  if (ss.getFirstElement() instanceof CClass){
				  
				  c = (CClass) ss.getFirstElement();
				  
				setToolTipText("Deletes Class \""+c.getReadableName()+"\"");
			  }
			  else{
				  setEnabled(false);
			  }
		  }
		return c;
	
	}


	public void selectionChanged(SelectionChangedEvent event) {
		// Enables for any non-empty selection, even one without a CClass; getSelectedClass
		// disables it later if the first element is not a CClass.
		setEnabled(!event.getSelection().isEmpty());
		selection = event.getSelection();
	}
	
	protected void finalize() throws Throwable {
		viewer.removeSelectionChangedListener(this);
		super.finalize();
	}
}

/*
 * Workbench menu action that logs the user out through ClientContext.disconnect and is enabled
 * only while connected, via connection notifications applied to the proxy IAction it receives in
 * selectionChanged.
 */
package coined.actions;

import coined.ClientContext;
import coined.client.listener.ConnectionListener;

import java.rmi.RemoteException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class LogoutAction extends Action implements
		IWorkbenchWindowActionDelegate, ConnectionListener {

	private IAction action;
	
	public LogoutAction() {
		ClientContext ctx = ClientContext.getInstance();
		ctx.addConnectionListener(this);
		setEnabled(ctx.isConnected());
		
	}

	public void run(IAction action) {
		ClientContext ctx = ClientContext.getInstance();
		
		try {
			// Client state is reset and listeners are notified even if the server logout fails;
			// the failure is only reported in a dialog.
			ctx.disconnect();
		} catch (RemoteException e) {
			e.printStackTrace();
			MessageDialog.openError(null, "Logout", "Logout failed: " + e.getMessage());
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.action = action;
	}

	public void dispose() {
		ClientContext ctx = ClientContext.getInstance();
		ctx.removeConnectionListener(this);
	}

	public void init(IWorkbenchWindow window) {
		
		setEnabled(false);
	}

	public void isConnected(boolean connected) {
		// Mirrors the connection status directly.
		action.setEnabled(connected);
	}
	
}

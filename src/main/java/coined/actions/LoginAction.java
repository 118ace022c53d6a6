/*
 * Workbench menu action that opens the login dialog and keeps its menu proxy disabled while a
 * connection exists. The workbench hands in the proxy IAction through selectionChanged, and
 * connection notifications from ClientContext toggle that proxy.
 */
package coined.actions;

import coined.ClientContext;
import coined.client.listener.ConnectionListener;
import coined.ui.dialogs.LoginDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class LoginAction extends Action implements
		IWorkbenchWindowActionDelegate, ConnectionListener {

	/** The application window. */
	private IWorkbenchWindow window;

	private IAction action;
	
	public LoginAction() {
		ClientContext ctx = ClientContext.getInstance();
		ctx.addConnectionListener(this);
		setEnabled(!ctx.isConnected());
	}
	
	public void run(IAction action) {
		// Does nothing until the workbench has supplied the proxy action, or while that proxy is
		// disabled.
		if (this.action == null || !this.action.isEnabled()) {
			return;
		}

		LoginDialog dialog = new LoginDialog(window.getShell());
		dialog.create();
		dialog.open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.action = action;
	}

	public void dispose() {
		ClientContext ctx = ClientContext.getInstance();
		ctx.removeConnectionListener(this);
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
		
		setEnabled(true);
	}

	public void isConnected(boolean connected) {
		// The enabled state is the inverse of the connection status.
		action.setEnabled(!connected);
	}
}

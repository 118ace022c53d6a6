package coined.actions;

import coined.ClientContext;
import coined.client.listener.ConnectionListener;
import coined.ui.dialogs.EditUserProfileWizard;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Doing what the name says.
 *
 */
public class EditUserProfileAction extends Action implements ConnectionListener{

	/** The application window. */
	private final IWorkbenchWindow window;
	
	public final String ID = "coined.actions.EditUserProfileAction";

	private ClientContext ct;
	
	/**
	 * Instantiates a new edit user profile action.
	 * 
	 * @param window
	 *            the application window
	 */
	public EditUserProfileAction(IWorkbenchWindow window) {
		this.window = window;
		setId(ID);
		
		ct = ClientContext.getInstance();
		ct.addConnectionListener(this);
		setEnabled(ct.isConnected());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		if (window == null)
			return;
		
		WizardDialog dlg = new WizardDialog(window.getShell(), new EditUserProfileWizard());
		
		dlg.open();
	}

	public void isConnected(boolean connected) {
		setEnabled(connected);
	}
}

/*
 * Runs a one-page wizard that creates a method or edits an existing one, using EditMethodDataPage
 * for input and the client's server connection to store the results. A method with a non-zero ID
 * is treated as an update, which also chooses the window title. On finish it copies the name and
 * return type into the method and then creates or updates the method. It then saves each changed
 * param under the method's ID, creating those whose ID is 0 and updating the rest.
 */
package coined.ui.dialogs;

import coined.COINEDServer;
import coined.ClientContext;
import coined.client.model.ViewModel;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;

import java.rmi.RemoteException;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;

public class EditMethodDetailsWizard extends Wizard implements IWizard {

	private EditMethodDataPage methodDataPage;

	private CMethod currentMethod = null;

	private boolean isUpdate = false;

	private CMethodParam[] params;

	private ViewModel model;

	
	public EditMethodDetailsWizard(CMethod curMethod, ViewModel model) {
		if (curMethod.getID() != 0l) {
			isUpdate = true;

		}
		this.model = model;
		this.currentMethod = curMethod;

		init();
	}

	/**
	 * Adding the page to the wizard.
	 */
	private void init() {
		methodDataPage = new EditMethodDataPage("currentMethod data",
				currentMethod, this.model);
		this.addPage(methodDataPage);
		setWindowTitle(isUpdate ? "Edit Method Details" : "Create New Method");
	}

	/**
	 * Stores the method and its changed params on the server.
	 */
	public boolean performFinish() {
		// set new name, params and return type to method
		this.currentMethod.setName(this.methodDataPage.getMethodName());
		this.params = this.methodDataPage.getChangedParams();
		this.currentMethod.setRetType(methodDataPage.getRetType());
		ClientContext ctx = ClientContext.getInstance();
		COINEDServer server = ctx.getServer();
		try {
			// For a new method, the ID returned by the server becomes the parent ID of its params.
			long methodID = 0;
			if (!this.isUpdate)
				methodID = server.createCMethod(this.currentMethod);
			else {
				methodID = this.currentMethod.getID();
				server.updateCMethod(this.currentMethod);
			}
			// Params are saved one at a time, so if a remote call fails partway, the method and
			// the earlier params are already stored.
			if (params != null) {
				for (CMethodParam p : params) {
					p.setParentMethod(methodID);
					if (p.getID() == 0)
						server.createCMethodParam(p);
					else
						server.updateCMethodParam(p);
				}
				return true;
			} else
				return true;
		} catch (RemoteException e) {
			System.out.println("Creating new message failed");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		// Returning false after a remote failure keeps the wizard open.
		return false;
	}

}

package coined.ui.dialogs;

import coined.COINEDServer;
import coined.ClientContext;
import coined.server.model.CClass;
import coined.server.model.CFieldValue;
import coined.server.model.CObject;
import coined.server.model.User;

import java.rmi.RemoteException;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard that creates a new object instance of a class or updates an
 * existing object.
 */

public class EditObjectDetailsWizard extends Wizard implements IWizard {

	private EditObjectDataPage rdataPage;

	private CObject obj = null;

	private boolean updateCoidObject = false;

	private User user = null;

	private CClass role = null;

	private COINEDServer server;

	private CFieldValue[] attribs;

	/**
	 * Constructor for this wizard. Generates a new Object Instance
	 */
	public EditObjectDetailsWizard(CClass role) {

		this.role = role;
		// Create path: a fresh CObject bound to the given class; performFinish then calls
		// createObject.
		obj = new CObject();
		obj.setClassID(role.getID());
		updateCoidObject = false;
		init();
	}

	/**
	 * Constructor for this wizard. Updates an existing object
	 */
	public EditObjectDetailsWizard(CObject obj) {

		// Update path: the class is not passed in, so init looks it up from the object's class ID.
		updateCoidObject = true;
		this.obj = obj;
		init();
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
	}

	/**
	 * Loads the required data and adds the page to the wizard.
	 */
	private void init() {
		// get the loggedUser object
		this.server = ClientContext.getInstance().getServer();
		// The class must be resolved before the page is built, because the page's description uses
		// its name. A RemoteException is only logged, and the page is still built with whatever
		// was loaded.
		try {
			this.user = server.getLoggedUser();
			if (role == null)
				this.role = server.getCClassByID(this.obj.getClassID());

			this.attribs = this.server.getCFieldValues(this.obj.getID());
		} catch (RemoteException e) {
			System.out.println("Get Logged User failed");
			e.printStackTrace();
		}
		rdataPage = new EditObjectDataPage("obj data", this.obj, this.role,
				this.attribs);
		this.addPage(rdataPage);
		setWindowTitle("Edit Object Details");
	}

	/**
	 * Creates or updates the object on the server.
	 */
	public boolean performFinish() {

		// set new name and description to object

		this.obj.setName(rdataPage.getCoidObjectName());
		// Name and description are written into obj before the server call, so obj keeps them even
		// if the call fails and false is returned.
		this.obj.setDescription(rdataPage.getObjectDescription());
		try {
			if (!updateCoidObject) {
				this.server.createObject(this.obj); 
			} else {
				this.server.updateObject(this.obj);
			}
			return true;
		} catch (RemoteException e) {
			System.out.println("Creating obj data failed");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		return false;
	}

	public User getUser() {
		return this.user;
	}

	public COINEDServer getServer() {
		return server;
	}

	/**
	 * Affects only performFinish; init has already used the server from ClientContext.
	 */
	public void setServer(COINEDServer server) {
		this.server = server;
	}

}

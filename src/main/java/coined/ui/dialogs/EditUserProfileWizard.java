/*
 * Wizard for editing the logged-in user's profile. The constructor fetches the user from the
 * server held by the ClientContext singleton. It passes that user to the personal-data page and
 * the user's image bytes to the image page. On finish it copies the page values back into the same
 * User object and sends it to the server with updateUser. A failed lookup aborts construction, and
 * a failed update keeps the wizard open.
 */
package coined.ui.dialogs;

import coined.COINEDServer;
import coined.ClientContext;
import coined.server.model.User;

import java.rmi.RemoteException;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

public class EditUserProfileWizard extends Wizard implements IWizard {

	/*
	 * data
	 */
	private EditUserPersonalDataPage pdataPage;
	private EditUserProfileImagePage imagePage;
	
	private User user;
	private COINEDServer server;
	private byte[] buffer;
	
	
	/* 
	 * constructor
	 */
	public EditUserProfileWizard() {
		super();
		init();
		// init must run first: user stays null until it fetches the logged user, and this line
		// would then throw.
		this.buffer = this.user.getImage();
		
		// Both pages are built from the values loaded by init, so they start out showing the
		// stored profile.
		this.pdataPage = new EditUserPersonalDataPage("personal data", this.user);
		this.imagePage = new EditUserProfileImagePage("image selection page", this.buffer);
		
		addPage(this.pdataPage);
		addPage(this.imagePage);
		
		setWindowTitle("Edit User Profile");
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
	}
	
	/*
	 * init and local access
	 */
	
	
	// init the data
	private void init() {
		this.server = ClientContext.getInstance().getServer();
		try {
			this.user = this.server.getLoggedUser();
		} catch (RemoteException e) {
			System.out.println("Get Logged User failed");
			e.printStackTrace();
			// Rethrown unchecked so the wizard is never built without a user; the constructor
			// fails instead.
			throw new IllegalStateException("Get Logged User failed", e);
		}

	}
	
	
	/*
	 * interface
	 */

	
	@Override
	public boolean performFinish() {
		
		// The fields are written into the object fetched at construction. If the update then
		// fails, that object keeps the edited values while the server does not.
		this.user.setFirstName(this.pdataPage.getFirstName());
		this.user.setLastName(this.pdataPage.getLastName());
		this.user.setNickName(this.pdataPage.getNickName());
		this.user.setEmail(this.pdataPage.getEmail());
		this.user.setComment(this.pdataPage.getComment());

		this.user.setImage(this.imagePage.getImageAsByteArray());

		try {
			this.server.updateUser(this.user);
		} catch (RemoteException e) {
			System.out.println("Updating user data failed");
			System.out.println(e.getMessage());
			e.printStackTrace();
			// Returning false tells JFace not to close the wizard, so the user can retry.
			return false;
		}
		return true;
	}

	
	/*
	 * Getter and Setter
	 */

	public User getUser() {
		return user;
	}


	/**
	 * The pages keep the User they were given at construction; this only changes which object
	 * performFinish writes and sends.
	 */
	public void setUser(User u) {
		this.user = u;
	}


	public COINEDServer getServer() {
		return server;
	}


	public void setServer(COINEDServer server) {
		this.server = server;
	}

	
}

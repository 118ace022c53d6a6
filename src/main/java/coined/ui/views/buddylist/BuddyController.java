/*
 * Keeps one buddy entry in step with a single user: it loads or receives that user, registers with
 * the client's message controller, and pushes the nickname and image into the composite. Incoming
 * user and client messages are filtered by the stored user ID. A modification refetches the user
 * from the server and redraws. Login, logout and project changes map to one of the three status
 * constants, which are applied on the display thread. For the logged-in user's own entry, the
 * profile menu item becomes an edit action, and a double click on the image picks a new photo that
 * is scaled and saved on the server.
 */
package coined.ui.views.buddylist;

import coined.COINEDServer;
import coined.ClientContext;
import coined.messaging.MessageController;
import coined.messaging.listener.client.ClientListener;
import coined.messaging.listener.client.UserListener;
import coined.messaging.msg.CoidMessage;
import coined.server.model.User;
import coined.ui.dialogs.EditUserProfileWizard;
import coined.ui.dialogs.UserProfileDialog;
import coined.utils.ImageUtils;

import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Controller for a <code>BuddyComposite</code> which should
 * represent a specific user.
 */
public class BuddyController implements MouseListener, MenuListener,
		SelectionListener, UserListener, ClientListener {

	/** Indicates that user is not logged in application */
	public final static int STATUS_OFFLINE = 1;
	
	/** Indicates whether user is logged in application, but 
	 * is not logged into current sought after project */
	public final static int STATUS_ONLINE = 2;
	
	/** Indicates whether user is logged in application and 
	 * is logged into sought after project */
	public final static int STATUS_INSIDEGROUP = 3;
	
	/** User ID used for this controller */
	private long userID = 0;
	
	/** User used for this controller */
	private User user = null;
	
	/** User can edit this users profile */
	private boolean canEditProfile = false;
	
	/** Buddy composite to work with */
	private BuddyComposite buddyComposite = null;

	/**
	 * Constructor.
	 * @param buddyComposite the buddy composite
	 * @param userID user's ID
	 */
	public BuddyController(BuddyComposite buddyComposite, long userID) {
		this.buddyComposite = buddyComposite;
		this.userID = userID;
		// getUser returns null when the server call throws; updateBuddy then draws nothing until a
		// later userModified message supplies the user.
		this.user = getUser(userID);

		hookBuddyComposite(buddyComposite);
			
		initialize();
	}

	/**
	 * Constructor.
	 * @param buddyComposite buddyComposite the buddy composite
	 * @param user the user represented through this buddycomposite's controller
	 */
	public BuddyController(BuddyComposite buddyComposite, User user) {
		this.buddyComposite = buddyComposite;
		this.userID = user.getID();
		this.user = user;
	
		hookBuddyComposite(buddyComposite);
			
		initialize();
		updateBuddy();
	}

	/**
	 * Relies on userID already being set. Only the logged-in user's own entry gets canEditProfile
	 * and the image-canvas hook, so only that entry's image is wired to mouseDoubleClick.
	 */
	private void hookBuddyComposite(BuddyComposite buddyComposite) {
		buddyComposite.hookController(this);
		
		ClientContext ctx = ClientContext.getInstance();
		
		if(userID == ctx.getLoggedUserID()) {
			canEditProfile = true;
			buddyComposite.hookControllerToImageCanvas(this);
		}
	}

	/**
	 * Detaches from the message controller when the object is collected, in addition to the
	 * explicit removeListeners calls made by the list composite before disposal.
	 */
	protected void finalize() throws Throwable {
        removeListeners();
        super.finalize();
    }
	
	public BuddyComposite getBuddyComposite() {
		return buddyComposite;
	}

	/**
	 * Initialization resources.
	 */
	private void initialize() {
		addListeners();
		updateBuddy();
	}
	
	private void addListeners() {
		MessageController msgCtr = ClientContext.getInstance()
										.getMsgController();
		msgCtr.addUserListener(this);
		msgCtr.addClientListener(this);
	}
	
	public void removeListeners() {
		MessageController msgCtr = ClientContext.getInstance()
										.getMsgController();
		// Skips deregistration when the context has no message controller.
		if(msgCtr != null) {
			msgCtr.removeUserListener(this);
			msgCtr.removeClientListener(this);
		}
	}

	/**
	 * Does nothing when the composite is disposed or no user was loaded. The second argument to
	 * setName is true only for the logged-in user's own entry.
	 */
	public void updateBuddy() {
		if (buddyComposite.isDisposed() || user == null) {
			return;
		}
		
		// Set name in buddy composite
		buddyComposite.setName(user.getNickName(),
			ClientContext.getInstance().getLoggedUserID() == userID);
			
		// Set image in buddy composite
		buddyComposite.setImageStream(user.getImage());
	}
	/**
	 * Opens a file chooser; cancelling gives null and nothing changes. The chosen file is scaled
	 * to 40 by 40, then the bytes are shown, stored on the cached user and sent to the server.
	 */
	public void mouseDoubleClick(MouseEvent e) {
		FileDialog dialog = new FileDialog(buddyComposite.getShell());
		String path = dialog.open();
		
		if(path != null && !path.equals("")) {
			byte[] data = (byte[]) null;
			// If no bytes come back, updateUserPhoto returns before contacting the server.
			data = ImageUtils.getScaledImgAsByteArray(path, 40, 40);
			buddyComposite.setImageStream(data);
			user.setImage(data);
			updateUserPhoto(data);
		}
	}

	public void mouseDown(MouseEvent e) {
		// Not needed yet
	}

	public void mouseUp(MouseEvent e) {
		// Not needed yet
	}

	/**
	 * Fetches the logged-in user from the server afresh rather than reusing the cached field, sets
	 * the image and writes it back. A RemoteException is printed and reported in an error dialog
	 * on the entry's shell.
	 */
	private void updateUserPhoto(byte[] data) {
		ClientContext ctx = ClientContext.getInstance();
		COINEDServer server = ctx.getServer();
		
		if(data == null) {
			return;
		}
		try {
			User user = server.getLoggedUser();
			user.setImage(data);
			server.updateUser(user);
		} catch (RemoteException e) {
			e.printStackTrace();
			MessageDialog.openError(buddyComposite.getShell(), "Error",
					"The new photo could not be saved on the server.");
		}
	}

	public void menuHidden(MenuEvent e) {

	}

	/**
	 * Relabels the profile item each time the menu opens, according to canEditProfile.
	 */
	public void menuShown(MenuEvent e) {
		buddyComposite.getItemShowProfil().setText(
				canEditProfile ? "Edit User Profile" : "Show User Profile");
	}

	/**
	 * Loads the profile from the server on every open rather than using the cached user.
	 */
	private void openUserProfileDialog() {
		COINEDServer server = ClientContext.getInstance().getServer();
		try {
			User user = server.getUserByID(this.userID);
			Shell shell = buddyComposite.getShell();
			UserProfileDialog dialog = new UserProfileDialog(shell, user);
			dialog.open();
		} 
		catch (RemoteException ex) {
			ex.printStackTrace();
			MessageDialog.openError(buddyComposite.getShell(), "Error",
					"The user profile could not be loaded from the server.");
		}
	}
	
	/**
	 * Reacts only to the profile item: the own entry opens the edit wizard, any other entry opens
	 * the profile dialog.
	 */
	public void widgetSelected(SelectionEvent e) {
		if(e.widget == buddyComposite.getItemShowProfil()) {
			if (canEditProfile) {
				editUserProfileDialog();
			}
			else {
				openUserProfileDialog();
			}
		}
	}

	private void editUserProfileDialog() {
		WizardDialog dlg = new WizardDialog(buddyComposite.getShell(), new EditUserProfileWizard());
		dlg.open();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		// Not needed yet
	}

	/**
	 * May be called off the display thread, so the change is posted with asyncExec. Disposal is
	 * checked both before posting and again when the runnable runs, since the composite can be
	 * disposed in between.
	 */
	public void updateOnlineStatus(final int status) {
		if(buddyComposite.isDisposed()) {
			return;
		}
		buddyComposite.getDisplay().asyncExec(new Runnable() {
			public synchronized void run() {
				if(buddyComposite.isDisposed()) {
					return;
				}
				buddyComposite.setOnlineStatus(status);
			}
		});
    }
		
	public void userAdded(CoidMessage msg) {}

	public void userDeleted(CoidMessage msg) {}

	/**
	 * Messages for other users are ignored. The server fetch runs on the calling thread and only
	 * the redraw is posted to the display thread. If the fetch fails, the previous user is kept.
	 */
	public void userModified(CoidMessage msg) {
		long userID = 0;

		userID = msg.getUserID();
		
		if(this.userID == userID) {
			User fetched = getUser(userID);
			if(fetched != null) {
				user = fetched;
				if(buddyComposite.isDisposed()) {
					return;
				}
				buddyComposite.getDisplay().asyncExec(new Runnable() {
					public void run() {
						updateBuddy();
					}
				});
			}
		}
	}

	/**
	 * Swallows RemoteException and returns null, so callers must handle a missing user.
	 */
	private User getUser(long userID) {
		COINEDServer server = ClientContext.getInstance().getServer();
		User buddy = null;
		
		try {
			buddy = server.getUserByID(userID);
		} catch (RemoteException e) {
		}

		return buddy;
	}

	public void clientLoggedin(CoidMessage msg) {
		long userID = msg.getUserID();
		
		if(userID == this.userID) {
			updateOnlineStatus(BuddyController.STATUS_ONLINE);
		}
	}

	public void clientLoggedout(CoidMessage msg) {
		long userID = msg.getUserID();
		
		if(userID == this.userID) {
			updateOnlineStatus(BuddyController.STATUS_OFFLINE);
		}
	}

	public void clientStatusChanged(CoidMessage msg) {
	}

	/**
	 * The message's ID is the project the user switched to. For example, if this client is in
	 * project 7 and the message says 7, the status becomes STATUS_INSIDEGROUP; for 3 it becomes
	 * STATUS_ONLINE.
	 */
	public void clientProjectChanged(CoidMessage msg) {
		long projectID = msg.getID();
		long userID = msg.getUserID();

		if(userID == this.userID) {
			updateOnlineStatus(insideProject(projectID) ? BuddyController.STATUS_INSIDEGROUP
							: BuddyController.STATUS_ONLINE);
		}
	}
		
	/**
	 * Non-positive project IDs never count as inside, so a client without a project (ID 0) never
	 * matches a buddy who also has none.
	 */
	boolean insideProject(long projectID) {
		if(projectID > 0 &&  ClientContext.getInstance().getProjectID() == projectID) {
			return true;
		}
		return false;
	}
}

/*
 * Fills the list composite with the current project's members and keeps it current as messages
 * arrive. On construction it registers for user and client messages, then loads the members from
 * the server. A user-added message for someone other than the logged-in user refetches the members
 * on the display thread and adds the matching one if still absent. A user-deleted message rebuilds
 * the whole list. Per-user status messages are left to each BuddyController. The hooked flag keeps
 * registration and removal from repeating.
 */
package coined.ui.views.buddylist;

import coined.COINEDServer;
import coined.ClientContext;
import coined.messaging.listener.client.ClientListener;
import coined.messaging.listener.client.UserListener;
import coined.messaging.msg.CoidMessage;
import coined.server.model.User;

import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class BuddyListController implements UserListener, ClientListener {
	
	/** Composite to work with inserted buddies */
	private BuddyListComposite listComposite = null;

	/** Buddy listener hooked */
	private boolean hooked = false;
	
	/**
	 * Basic constructor.
	 * @param listCtrl list composite that 
	 * 			this list controller may control.
	 */
	public BuddyListController(BuddyListComposite listCtrl) {
		this.listComposite = listCtrl;

		addListeners();
		
		initBuddies();
	}
	
	protected void finalize() throws Throwable {
        removeListeners();
        super.finalize();
    }
	
	private void addListeners() {
		ClientContext ctx = ClientContext.getInstance();
		// If there is no message controller yet, nothing is registered and hooked stays false, so
		// the list will not follow later messages.
		if (!hooked && ctx.getMsgController() != null) {
			ctx.getMsgController().addUserListener(this);
			ctx.getMsgController().addClientListener(this);
			hooked = true;
		}
	}
	
	void removeListeners() {
		ClientContext ctx = ClientContext.getInstance();
		if (hooked) {
			if (ctx.getMsgController() != null) {
				ctx.getMsgController().removeUserListener(this);
				ctx.getMsgController().removeClientListener(this);
			}
			hooked = false;
		}
	}
		
	/**
	 * Clears existing entries first, which detaches their controllers, then adds one entry per
	 * member. On a server error getBuddies yields an empty array, leaving the list empty.
	 */
	private void initBuddies() {
		User[] buddies = getBuddies();
		
		if(listComposite.getChildren().length != 0) {
			listComposite.removeAll();
		}
		
		for(User user : buddies) {
			listComposite.addBuddy(user);
		}
	}

	/**
	 * Asks the server for the status objects of the context's current project. On RemoteException
	 * it shows an error dialog on the active shell and returns an empty array instead of null.
	 */
	public synchronized User[] getBuddies() {
		ClientContext ctx = ClientContext.getInstance();
		User[] buddies = (User[]) null;
		long projectID = ctx.getProjectID();
		
		COINEDServer server = ctx.getServer();
		
		try {
			buddies = server.getUserStatiByProject(projectID);
		} catch(RemoteException e) {
			MessageDialog.openError(Display.getDefault()
					.getActiveShell(), "Couldn't retrieve project members from server",
					e.toString());
		}
		
		return buddies == null ? new User[0] : buddies;
	}

	public void userAdded(CoidMessage msg) {
		// The message's ID, not its user ID, is taken as the added user. The logged-in user is
		// never listed.
		final long userID = msg.getID();
		if (userID != ClientContext.getInstance().getLoggedUserID()) {
			if (!listComposite.containsBuddy(userID)) {
						addBuddy(userID);					
			}
		}
	}

	private void addBuddy(long userID) {
		// The server lookup runs inside the runnable on the display thread. The whole project is
		// fetched and filtered to this one ID, which is checked again because the earlier
		// containsBuddy test ran before posting.
		listComposite.getDisplay().asyncExec(new Runnable() {
			public synchronized void run() {
				// With the member's status, which may have changed before the entry exists.
				for (User user : getBuddies())
					if (user.getID() == userID && !listComposite.containsBuddy(userID))
						listComposite.addBuddy(user);
			}
		});		
	}
	
	/**
	 * Instead of removing a single entry, rebuilds the full list from the server on the display
	 * thread.
	 */
	public void userDeleted(CoidMessage msg) {
		listComposite.getDisplay().asyncExec(new Runnable() {
			public void run() {
				initBuddies();
			}
		});
	}

	public void userModified(CoidMessage msg) {
	}

	public void clientLoggedin(CoidMessage msg) {
	}

	public void clientLoggedout(CoidMessage msg) {
	}

	public void clientProjectChanged(CoidMessage msg) {
	}

	public void clientStatusChanged(CoidMessage msg) {
	}
}

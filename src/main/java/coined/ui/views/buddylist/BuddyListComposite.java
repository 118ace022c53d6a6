/*
 * Scrollable container holding one BuddyComposite per project member, each paired with a
 * BuddyController stored in a map keyed by user ID. addBuddy builds the pair, sets the initial
 * status from UserStatus data when present, and recomputes the scroll minimum size. removeBuddy
 * and removeAll detach controllers from messaging before disposing their composites. Map access is
 * guarded by synchronizing on the map itself, and updates addressed by user ID go to the matching
 * controller, with unknown IDs ignored.
 */
package coined.ui.views.buddylist;

import coined.ClientContext;
import coined.server.model.User;
import coined.server.model.UserStatus;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Composite that visualizes buddies 
 * who are members in the current project.
 *
 */
public class BuddyListComposite extends ScrolledComposite {
		
	/** Contains the buddy composites */
	private Composite contentComposite = null;
	
	/** Controllers for the buddy composites */
	private HashMap<Long, BuddyController> buddyControllers = new HashMap<Long, BuddyController>();
	
	public BuddyListComposite(Composite parent, int style) {
		super(parent, style);
		initialize(parent);
	}

	/**
	 * Entries flow in a RowLayout inside the content composite. Setting the minimum size from its
	 * preferred size lets the scrolled composite show scroll bars once the entries exceed the
	 * visible area.
	 */
	private void initialize(Composite parent) {
		FillLayout fillLayout = new FillLayout();
		fillLayout.spacing = 2;
		fillLayout.marginWidth = 2;
		fillLayout.type = SWT.HORIZONTAL;
		fillLayout.marginHeight = 0;
		setLayout(fillLayout);
		contentComposite = createContentComposite();
		setExpandHorizontal(true);
		setExpandVertical(true);
		setContent(contentComposite);
		setMinSize(contentComposite.computeSize(SWT.DEFAULT,
				SWT.DEFAULT));
	}
	
	/**
	 * Linear scan over the keys; gives the same answer as containsKey.
	 */
	public boolean isBuddy(long userID) {
		synchronized(buddyControllers) {
			for(long id : buddyControllers.keySet()) {
				if(id == userID) {
					return true;
				}
			}
		}
		return false;
	}

	private Composite createContentComposite() {
		Composite composite = new Composite(this, SWT.NONE);
		composite.setLayout(new RowLayout());
		composite.setBackground(
				Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		return composite;
	}
	
	/**
	 * Each controller stops listening before its composite is disposed. The map is cleared only
	 * after the loop, so it is never modified while being iterated.
	 */
	public void removeAll() {
		synchronized(buddyControllers) {
			for(long userID : buddyControllers.keySet()) {
				BuddyController controller = buddyControllers.get(userID);
				controller.removeListeners();
				BuddyComposite buddyComposite = controller.getBuddyComposite();
				buddyComposite.dispose();
			}
			buddyControllers.clear();
		}
		layout();
		contentComposite.layout();
	}
	
	/**
	 * Precondition: userID must be in the map; otherwise controller is null and getBuddyComposite
	 * throws a NullPointerException.
	 */
	public void removeBuddy(long userID) {
		synchronized(buddyControllers) {
			BuddyController controller = buddyControllers.get(userID);
			BuddyComposite buddyComposite = controller.getBuddyComposite();
			
			buddyControllers.remove(userID);
			controller.removeListeners();
			buddyComposite.dispose();
		}

		layout();
		contentComposite.layout();
	}
	
	/**
	 * A second call for the same ID adds another composite while put keeps only the newest
	 * controller, so callers check containsBuddy first.
	 */
	public synchronized void addBuddy(User user) {
		if (buddyControllers == null) {
			return;
		}
		
		synchronized(buddyControllers) {
			BuddyComposite buddyComposite = new BuddyComposite(contentComposite,
					SWT.NONE);
			BuddyController controller = new BuddyController(buddyComposite, user);

			// An offline UserStatus gets no status here, keeping whatever the composite starts
			// with; a plain User is shown offline.
			if (user instanceof UserStatus) {
				UserStatus ustat = (UserStatus) user;
				if (ustat.isOnline()) {
					// For example, a member whose current project is 7 while this client is in 7
					// shows STATUS_INSIDEGROUP; in project 3 they show STATUS_ONLINE.
					buddyComposite.setOnlineStatus(insideProject(ustat
							.getCurProject()) ? BuddyController.STATUS_INSIDEGROUP
							: BuddyController.STATUS_ONLINE);
				}
			} else
				// TO DO: Set online, offline properly
				buddyComposite.setOnlineStatus(BuddyController.STATUS_OFFLINE);

			buddyControllers.put(user.getID(), controller);

			// Recomputed after every addition so the scroll area grows with the list.
			Point size = contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			setMinSize(size);
		}
		layout();
		contentComposite.layout();
	}
	
	/**
	 * Throws a NullPointerException if the user has no entry. It sets the status directly, without
	 * asyncExec, so it has to run on the display thread.
	 */
	public void setOnline(User user, int onlineStatus) {
		synchronized(buddyControllers) {
			BuddyComposite ctrl = buddyControllers.get(user.getID())
					.getBuddyComposite();
			ctrl.setOnlineStatus(onlineStatus);
		}
	}
	
	public void updateBuddy(long userID) {
		synchronized(buddyControllers) {
			if(buddyControllers == null || 
					!buddyControllers.containsKey(userID)) {
				return;
			}
			buddyControllers.get(userID).updateBuddy();
		}
	}
	
	/**
	 * Unknown IDs are ignored; the controller itself posts the change to the display thread.
	 */
	public void updateOnlineStatus(long userID, int status) {
		synchronized(buddyControllers) {
			if(buddyControllers == null || !buddyControllers.containsKey(userID)) {
				return;
			}
			buddyControllers.get(userID).updateOnlineStatus(status);
		}
	}
	
	/**
	 * Same rule as in BuddyController: non-positive project IDs never match.
	 */
	boolean insideProject(long projectID) {
		if(projectID > 0 &&  ClientContext.getInstance().getProjectID() == projectID) {
			return true;
		}
		return false;
	}

	public boolean containsBuddy(long userID) {
		return buddyControllers.containsKey(userID);
	}
}

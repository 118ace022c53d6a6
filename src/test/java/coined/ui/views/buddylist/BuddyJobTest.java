package coined.ui.views.buddylist;

import coined.WorkbenchTestCase;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;

import org.eclipse.swt.widgets.Canvas;

/**
 * The buddy list shows the project's members with their presence: offline, online, or inside
 * this project, changing as another member logs in, opens the project and logs out, also after
 * a project switch and for a member who joins.
 */
public class BuddyJobTest extends WorkbenchTestCase {

	/** The presence that the buddy's status icon shows. */
	static String presence(String nickName) {
		for (BuddyComposite buddy : widgets(window(), BuddyComposite.class))
			if (buddy.getUserName().equals(nickName)) {
				String tip = widgets(buddy, Canvas.class).get(1).getToolTipText();
				return tip == null ? "Offline" : tip;
			}
		return null;
	}

	public void testPresenceFollowsTheOtherMember() throws Exception {
		User me = newUser();
		User buddy = newUser();
		COINED other = otherClient();
		String session = other.loginUser(buddy.getNickName(), "pw");
		Project project = createProject(other, session, "Buddies");
		long projectID = project.getID();
		other.logoutUser(session);

		login(me);
		openProject(project.getName());
		view(BuddyListView.ID);
		waitFor("both members", () -> presence(me.getNickName()) != null && "Offline".equals(presence(buddy.getNickName())));

		session = other.loginUser(buddy.getNickName(), "pw");
		waitFor("online", () -> "Online".equals(presence(buddy.getNickName())));
		other.doUserOpenedProject(session, projectID);
		waitFor("inside the project", () -> "Inside Project".equals(presence(buddy.getNickName())));

		// after a switch to another project and back, a second session of the member (as the
		// model export makes) changes nothing, and a member who joins shows inside the project
		openProject("Elsewhere " + System.nanoTime());
		openProject(project.getName());
		waitFor("inside the project again", () -> "Inside Project".equals(presence(buddy.getNickName())));
		other.logoutUser(other.loginUser(buddy.getNickName(), "pw"));
		User late = newUser();
		otherUserIn(other, late, projectID);
		waitFor("the new member inside", () -> "Inside Project".equals(presence(late.getNickName())));
		ui(() -> assertEquals("Inside Project", presence(buddy.getNickName())));

		other.logoutUser(session);
		waitFor("offline", () -> "Offline".equals(presence(buddy.getNickName())));
	}
}

/*
 * Logs a fresh user into a new project, then chooses Logout and polls the class view and window
 * title.
 */
package coined.actions;

import coined.WorkbenchTestCase;
import coined.ui.views.classview.ClassView;

/**
 * Logout disconnects and clears the views.
 */
public class LogoutJobTest extends WorkbenchTestCase {

	public void testLogoutClearsViews() throws Exception {
		login(newUser());
		openProject("Logout " + System.nanoTime());
		ClassView classes = view(ClassView.ID);
		// Waiting for rows first means the empty table later proves the view was cleared.
		waitFor("the classes", () -> classes.getViewer().getTable().getItemCount() > 0);
		menu("COINED", "Logout");
		waitFor("the logout", () -> !ctx.isConnected());
		waitFor("empty views", () -> classes.getViewer().getTable().getItemCount() == 0
				&& window().getText().equals("COINED - (not logged in)"));
	}
}

/*
 * Drives the Login action through the workbench menu and its dialog, then polls the client
 * context, window title or dialog on the display thread. A second SOAP client, logged in as
 * another fresh user, makes the server change that the first user must hear of.
 */
package coined.actions;

import coined.WorkbenchTestCase;
import coined.messaging.listener.client.ProjectListener;
import coined.messaging.msg.CoidMessage;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Logging in connects, names the user in the window title and opens the JMS channels; a
 * remembered login with auto-login needs no dialog; a wrong password is refused with the
 * server's message.
 */
public class LoginJobTest extends WorkbenchTestCase {

	public void testLoginConnectsAndListens() throws Exception {
		User user = newUser();
		login(user);
		waitFor("the title", () -> window().getText().equals("COINED - (logged in as " + user.getNickName() + ")"));

		long[] added = new long[1];
		// Records the ID of the added project; the other callbacks stay empty because only the add
		// is checked.
		ctx.getMsgController().addProjectListener(new ProjectListener() {
			public void projectAdded(CoidMessage msg) {
				added[0] = msg.getID();
			}
			public void projectDeleted(CoidMessage msg) {
			}
			public void projectModified(CoidMessage msg) {
			}
			public void projectMemberAdded(CoidMessage msg) {
			}
		});
		COINED other = otherClient();
		User otherUser = newUser();
		Project project = new Project();
		project.setName("heard " + System.nanoTime());
		long projectID = other.createProject(other.loginUser(otherUser.getNickName(), "pw"), project).getID();
		// Matching this project's ID keeps projects created by other tests from ending the wait.
		waitFor("ProjectAdded", () -> added[0] == projectID);
	}

	public void testRememberedLoginWithAutoLogin() throws Exception {
		User user = newUser();
		// These keys in the plug-in's configuration node form a remembered login; with autoLogin
		// set, Login connects with no dialog, so the test only waits for the connection.
		IEclipsePreferences prefs = new ConfigurationScope().getNode("coined.COINEDPlugin");
		prefs.put("userId", user.getNickName());
		prefs.put("password", user.getPassword());
		prefs.put("server", SERVER);
		prefs.putBoolean("remember", true);
		prefs.putBoolean("autoLogin", true);
		menu("COINED", "Login");
		waitFor("the automatic login", () -> ctx.isConnected());
	}

	public void testWrongPasswordIsRefused() throws Exception {
		User user = newUser();
		menu("COINED", "Login");
		Shell dialog = shell("Login Dialog");
		ui(() -> {
			type(dialog, user.getNickName(), "wrong", SERVER);
			press(dialog, "Login");
		});
		// The dialog stays open on refusal; its data is cast to the TitleAreaDialog whose message
		// carries the server's text.
		waitFor("the message", () -> dialog.isVisible()
				&& ((TitleAreaDialog) dialog.getData()).getMessage().contains("Wrong nickname or password"));
		assertFalse(ctx.isConnected());
	}
}

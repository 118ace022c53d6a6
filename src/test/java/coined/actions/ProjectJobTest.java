/*
 * Drives the workbench through opening projects and checks what the views, the window title and a
 * second client see. The first test creates a project by name and expects the Class and Object
 * views to show one row each. It then checks that a second client's project list holds that
 * project, has that client create another project, and picks it in the Switch Project dialog's
 * combo. The second test checks that the dialog lists a project made before this client logged in.
 */
package coined.actions;

import coined.ClientContext;
import coined.WorkbenchTestCase;
import coined.server.model.Project;
import coined.server.transport.COINED;
import coined.ui.views.classview.ClassView;
import coined.ui.views.objectview.ObjectView;

import java.util.Arrays;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;

/**
 * Switch Project creates a project under a new name, or opens one chosen from the list, and
 * every view shows it; other users see the new project in their list.
 */
public class ProjectJobTest extends WorkbenchTestCase {

	public void testCreateAndOpenProject() throws Exception {
		login(newUser());
		// System.nanoTime keeps the name apart from projects of earlier runs, since projects are
		// looked up by name below.
		String name = "Bank " + System.nanoTime();
		long projectID = openProject(name);
		assertTrue(projectID > 0);
		waitFor("the window title", () -> window().getText().startsWith("COINED - Project " + name));
		ClassView classes = view(ClassView.ID);
		ObjectView objects = view(ObjectView.ID);
		// A fresh project must show exactly one row in each view, the actor.
		waitFor("the actor in the views", () -> classes.getViewer().getTable().getItemCount() == 1
				&& objects.getViewer().getTable().getItemCount() == 1);

		COINED other = otherClient();
		// A second user logs in over the other client with the password "pw" that these tests use.
		String session = other.loginUser(newUser().getNickName(), "pw");
		assertTrue(Arrays.stream(other.getProjects(session)).anyMatch(p -> p.getName().equals(name)));

		Project second = new Project();
		second.setName("Shop " + System.nanoTime());
		long secondID = other.createProject(session, second).getID();
		// The dialog is opened only after this client's cache lists the second project, so its
		// combo can hold it.
		waitFor("ProjectAdded", () -> Arrays.stream(ctx.getServer().getProjects()).anyMatch(p -> p.getID() == secondID));
		menu("COINED", "Switch Project");
		Shell dialog = shell("Select Project");
		ui(() -> {
			Combo list = widgets(dialog, Combo.class).get(0);
			assertTrue(Arrays.asList(list.getItems()).contains(second.getName()));
			// select takes an index, so the project's name is turned into its position among the
			// combo's items.
			list.select(Arrays.asList(list.getItems()).indexOf(second.getName()));
			press(dialog, "OK");
		});
		// Both the context's project ID and the model's current project must follow the choice.
		waitFor("the chosen project", () -> ctx.getProjectID() == secondID
				&& ClientContext.getModel().getCurProject().getID() == secondID);
	}

	public void testListHoldsProjectsMadeBeforeLogin() throws Exception {
		COINED other = otherClient();
		String session = other.loginUser(newUser().getNickName(), "pw");
		Project before = createProject(other, session, "Farm");
		login(newUser());
		// a project made after the login is fetched by its ID, as its ProjectAdded notice has it
		ctx.getServer().getProjectByID(createProject(other, session, "Zoo").getID());
		menu("COINED", "Switch Project");
		Shell dialog = shell("Select Project");
		// The items are read and the dialog cancelled before the assertion, so a failing check
		// leaves no dialog open.
		String[] names = ui(() -> widgets(dialog, Combo.class).get(0).getItems());
		ui(() -> press(dialog, "Cancel"));
		assertTrue(Arrays.asList(names).contains(before.getName()));
	}
}

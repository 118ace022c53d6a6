/*
 * Drives the Class view through a class's life with a second member inside the same project. It
 * creates a class with the wizard while taking it, renames it in the wizard and in the inline
 * details, and takes it back with Direct this Class after the other member took it. It then
 * deletes the class while it has a field and an object. modelClass looks a class up by name in the
 * client model, and shown looks for a row in the view's table. Last, it checks that no errors are
 * logged when a class arrives while the view is hidden, and that a reopened view shows classes as
 * they come.
 */
package coined.ui.views.classview;

import coined.ClientContext;
import coined.WorkbenchTestCase;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.User;
import coined.server.transport.COINED;

import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Classes are created with the Class view's wizard, edited with it and inline in the class
 * details, directed, and deleted together with their objects.
 */
public class ClassJobTest extends WorkbenchTestCase {

	/**
	 * Returns the first class with that name in the model's iteration order, or null when none
	 * matches.
	 */
	static CClass modelClass(String name) {
		for (CClass c : ClientContext.getModel().getClasses().values())
			if (c.getName().equals(name))
				return c;
		return null;
	}

	/**
	 * Only the first column of each row is compared.
	 */
	static boolean shown(Table table, String name) {
		for (TableItem item : table.getItems())
			if (item.getText(0).equals(name))
				return true;
		return false;
	}

	public void testCreateEditDirectDelete() throws Exception {
		User me = newUser();
		login(me);
		String projectName = "Classes " + System.nanoTime();
		long projectID = openProject(projectName);
		ClassView view = view(ClassView.ID);
		Table table = ui(() -> view.getViewer().getTable());
		COINED other = otherClient();
		User buddy = newUser();
		// The second member's session is used below to read and change the class on the server.
		String session = otherUserIn(other, buddy, projectID);

		toolBar(view, "Add A New Class");
		Shell wizard = shell("Edit CClass Details");
		ui(() -> {
			type(wizard, "Account", "holds money");
			// With Take CClass checked, the assertion below expects this user as the class's
			// owner.
			for (Button take : widgets(wizard, Button.class))
				if (take.getText().equals("Take CClass"))
					take.setSelection(true);
			press(wizard, "Finish");
		});
		waitFor("the new class", () -> shown(table, "Account"));
		CClass account = ui(() -> modelClass("Account"));
		assertEquals(me.getNickName(), other.getUserByID(session, other.getCClassByID(session, account.getID()).getUserID()).getNickName());

		select(view.getViewer(), account);
		contextMenu(table, "Edit CClass");
		Shell edit = shell("Edit CClass Details");
		ui(() -> {
			type(edit, "Savings");
			press(edit, "Finish");
		});
		waitFor("the new name", () -> shown(table, "Savings"));

		ui(() -> {
			// The Text after the Class Name label is edited in place and saved with the Save
			// button of the same composite.
			after(window(), "Class Name:", Text.class).setText("Checking");
			press(after(window(), "Class Name:", Text.class).getParent(), "Save");
		});
		waitFor("the inline edit", () -> shown(table, "Checking"));
		assertEquals("Checking", other.getCClassByID(session, account.getID()).getName());

		// The other member takes the class on the server, so Direct this Class has something to
		// take back.
		CClass taken = other.getCClassByID(session, account.getID());
		taken.setUserID(other.getUserByNickname(session, buddy.getNickName()).getID());
		other.updateCClass(session, taken);
		select(view.getViewer(), ui(() -> modelClass("Checking")));
		contextMenu(table, "Direct this Class");
		// The class's owner must return to this client's logged-in user.
		waitFor("directing the class", () -> other.getCClassByID(session, account.getID()).getUserID() == ctx.getLoggedUserID());

		// A field and an object a1 with a value make the delete cover dependent data.
		long size = createField(other, session, account.getID(), "size", 0, CField.SINGLE_VALUE);
		createFieldValue(other, session, size, createObject(other, session, account.getID(), "a1"), "Big");
		select(view.getViewer(), ui(() -> modelClass("Checking")));
		waitFor("the field in the details", () -> FieldMethodJobTest.shows(after(window(), "Fields:", Table.class), "size"));
		// The list is checked empty after the delete and again at the end.
		List<String> errors = loggedErrors();
		contextMenu(table, "Delete CClass");
		Shell confirm = shell("Delete CClass");
		ui(() -> press(confirm, "OK"));
		waitFor("the class to go", () -> !shown(table, "Checking"));
		waitFor("the details to clear", () -> after(window(), "Class Name:", Text.class).getText().isEmpty());
		assertNull(other.getCClassByID(session, account.getID()));
		// One object must remain: a1 goes with its class, leaving only the project's other object.
		assertEquals(1, other.getCObjectsByProject(session, projectID).length);
		assertEquals(List.of(), errors);

		// after a switch and back, the closed view hears nothing; opened again, it shows classes live
		openProject("Elsewhere " + System.nanoTime());
		openProject(projectName);
		// The class below is created while the view is hidden, and the model must still receive
		// it.
		ui(() -> page().hideView(view));
		createClass(other, session, "Closed", 0);
		waitFor("the class in the model", () -> modelClass("Closed") != null);
		ClassView again = view(ClassView.ID);
		createClass(other, session, "Live", 0);
		waitFor("both classes", () -> shown(again.getViewer().getTable(), "Closed") && shown(again.getViewer().getTable(), "Live"));
		assertEquals(List.of(), errors);
	}
}

/*
 * Takes an object through its whole life in one client's class, object and diagram views, while a
 * second client, logged in as another project member, reads the server to confirm each effect. The
 * object is created from a class and, without a class, from the diagram, then renamed by wizard
 * and inline, made active, directed back after the other user takes its class, and deleted.
 * Afterwards, objects made by the second client show that a reference in the diagram follows a
 * rename. Every UI step waits on the object table through row() or on the server state before
 * going on.
 */
package coined.ui.views.objectview;

import coined.WorkbenchTestCase;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CObject;
import coined.server.model.User;
import coined.server.transport.COINED;
import coined.ui.views.classview.ClassView;
import coined.ui.views.diagram.DiagramJobTest;
import coined.ui.views.diagram.DiagramView;

import java.util.Arrays;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Objects are created from a class and, without a class, from the diagram; they are renamed by
 * wizard and inline, set active, directed and deleted; later renames still reach the diagram.
 */
public class ObjectJobTest extends WorkbenchTestCase {

	/**
	 * Returns the object bound to the first table item with that name; items holding other data
	 * are skipped, and null means no such row.
	 */
	static CObject row(Table table, String name) {
		for (TableItem item : table.getItems())
			if (item.getData() instanceof CObject && ((CObject) item.getData()).getName().equals(name))
				return (CObject) item.getData();
		return null;
	}

	public void testObjectLifecycle() throws Exception {
		login(newUser());
		long projectID = openProject("Objects " + System.nanoTime());
		COINED other = otherClient();
		User buddy = newUser();
		// This session of the second client is used only to read and change server data directly,
		// bypassing the UI under test.
		String session = otherUserIn(other, buddy, projectID);
		CClass account = new CClass();
		account.setName("Account");
		account.setUserID(ctx.getLoggedUserID());
		// The server's ID is stored on the bean so that select can match it against the class
		// view's rows.
		account.setID(ctx.getServer().createCClass(account));
		ClassView classes = view(ClassView.ID);
		ObjectView objects = view(ObjectView.ID);
		Table table = ui(() -> objects.getViewer().getTable());

		waitFor("the class", () -> classes.getViewer().getTable().getItemCount() == 2);
		select(classes.getViewer(), account);
		contextMenu(classes.getViewer().getTable(), "Add Object Instance");
		Shell create = shell("Edit Object Details");
		ui(() -> {
			type(create, "acc1", "first account");
			press(create, "Finish");
		});
		waitFor("the new object", () -> row(table, "acc1") != null);

		view(DiagramView.ID);
		Control canvas = ui(() -> widgets(window(), FigureCanvas.class).get(0));
		contextMenu(canvas, "Create anonymous Object");
		Shell anonymous = shell("Create anonymous object");
		ui(() -> {
			type(anonymous, "loose");
			press(anonymous, "OK");
		});
		waitFor("the anonymous object", () -> row(table, "loose") != null);
		CObject loose = ui(() -> row(table, "loose"));
		// An object created without a class still has a class ID, and that class is flagged
		// anonymous.
		assertTrue(other.getCClassByID(session, loose.getClassID()).isAnonymous());

		view(ObjectView.ID);
		select(objects.getViewer(), ui(() -> row(table, "acc1")));
		contextMenu(table, "Edit Object Instance");
		Shell edit = shell("Edit Object Details");
		ui(() -> {
			type(edit, "acc2");
			press(edit, "Finish");
		});
		waitFor("the renamed object", () -> row(table, "acc2") != null);
		long objectID = ui(() -> row(table, "acc2").getID());

		ui(() -> {
			// The inline editor is the Text after the "Object Name:" label, and its Save button
			// shares the same parent.
			after(window(), "Object Name:", Text.class).setText("acc3");
			press(after(window(), "Object Name:", Text.class).getParent(), "Save");
		});
		waitFor("the inline rename", () -> "acc3".equals(other.getCObjectByID(session, objectID).getName())
				&& row(table, "acc3") != null);

		select(objects.getViewer(), ui(() -> row(table, "acc3")));
		contextMenu(table, "Set Object Active");
		waitFor("the active object", () -> other.getActiveObject(session, projectID) == objectID
				&& ctx.getActiveObjectID() == objectID);

		CClass taken = other.getCClassByID(session, account.getID());
		// The other user takes over the class by becoming its user ID. The next wait makes sure
		// this client has seen that before "Direct this Object" is used.
		taken.setUserID(other.getUserByNickname(session, buddy.getNickName()).getID());
		other.updateCClass(session, taken);
		waitFor("the other director", () -> ctx.getServer().getCClassByID(account.getID()).getUserID() != ctx.getLoggedUserID());
		select(objects.getViewer(), ui(() -> row(table, "acc3")));
		contextMenu(table, "Direct this Object");
		// Directing the object gives the class back to the logged-in user, checked through the
		// other client.
		waitFor("directing the class", () -> other.getCClassByID(session, account.getID()).getUserID() == ctx.getLoggedUserID());

		// The local copy must show the change too before the delete begins.
		waitFor("the class directed here", () -> ctx.getServer().getCClassByID(account.getID()).getUserID() == ctx.getLoggedUserID());
		select(objects.getViewer(), ui(() -> row(table, "acc3")));
		contextMenu(table, "Delete Object Instance");
		Shell confirm = shell("Delete CClass");
		ui(() -> press(confirm, "Yes"));
		waitFor("the deleted object", () -> row(table, "acc3") == null);
		// Checks the server, not only the table, for the deleted object.
		assertFalse(Arrays.stream(other.getCObjectsByProject(session, projectID)).anyMatch(o -> o.getID() == objectID));

		// after the deletion, a renamed object still shows in the values that refer to it
		long ownerID = createField(other, session, account.getID(), "owner", account.getID(), CField.SINGLE_VALUE);
		long b1 = createObject(other, session, account.getID(), "b1");
		long b2 = createObject(other, session, account.getID(), "b2");
		waitFor("both figures", () -> DiagramJobTest.count(diagram(), "owner=") == 2);
		// b2's owner holds b1's ID as text, and the diagram shows it as "owner=b1".
		createFieldValue(other, session, ownerID, b2, String.valueOf(b1));
		waitFor("the reference", () -> DiagramJobTest.shows(diagram(), "owner=b1"));
		CObject renamed = other.getCObjectByID(session, b1);
		renamed.setName("b1x");
		other.updateCObject(session, renamed);
		waitFor("the new name in the reference", () -> DiagramJobTest.shows(diagram(), "owner=b1x"));
	}

	static IFigure diagram() {
		// Takes the first FigureCanvas in the window as the diagram, so this holds only while that
		// is the diagram view's canvas.
		return widgets(window(), FigureCanvas.class).get(0).getContents();
	}
}

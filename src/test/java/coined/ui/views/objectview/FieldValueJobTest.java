/*
 * Drives the object view's field tree end to end. The test makes a class with two single-value
 * fields, an array field and a map field, makes one object of it active, and then edits, adds,
 * inserts and drags values through the UI. After each step it checks the server's stored values,
 * which values() gathers into a map keyed by their key, or by "field" plus the field ID for single
 * values. The row and selectRow helpers find tree rows by their second-column text and read the
 * shared tree field, which the test sets once the Fields tree appears.
 */
package coined.ui.views.objectview;

import coined.WorkbenchTestCase;
import coined.server.model.CAssignment;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.IAssigment;
import coined.server.transport.COINED;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;

/**
 * The object details show every field of the object, edit field values, add values to arrays and maps, insert before and after
 * a value, and assign a value by dragging it onto another field.
 */
public class FieldValueJobTest extends WorkbenchTestCase {

	/**
	 * Assigned in the test once the Fields tree is found; row and selectRow read it, so they are
	 * usable only after that.
	 */
	private Tree tree;

	/** The row of a field, or of a value of an array or map, by the text in its second column. */
	TreeItem row(String text) {
		// Each field's own row is checked before its children, and the first match in tree order
		// wins.
		for (TreeItem field : tree.getItems()) {
			if (field.getText(1).equals(text))
				return field;
			// setExpanded sends no Expand event in SWT, so the listeners are notified by hand
			// first; any children they add then exist before getItems.
			Event expand = new Event();
			expand.item = field;
			tree.notifyListeners(SWT.Expand, expand);
			field.setExpanded(true);
			for (TreeItem value : field.getItems())
				if (value.getText(1).equals(text))
					return value;
		}
		// Gives null when no row has the text yet; callers poll for that with waitFor.
		return null;
	}

	void selectRow(String text) throws Exception {
		ui(() -> {
			// SWT's setSelection fires no Selection event, so listeners that react to the
			// selection are notified explicitly.
			tree.setSelection(row(text));
			tree.notifyListeners(SWT.Selection, new Event());
		});
	}

	/** Enters a key and a value in the field value dialog, where they are given, and confirms. */
	static void enter(String key, String value) throws Exception {
		// The dialog is looked up before the ui block runs, so it must already be open.
		Shell dialog = shell("Edit Field Value");
		ui(() -> {
			// A null key leaves the key input untouched, as for single and array values. A null
			// value keeps whatever the dialog put in the combo, which is how the drag's preset
			// assignment is confirmed.
			if (key != null)
				type(dialog, null, key);
			if (value != null)
				widgets(dialog, Combo.class).get(0).setText(value);
			press(dialog, "OK");
		});
	}

	/** The object's values on the server by key (or field ID for single values). */
	static Map<String, CFieldValue> values(COINED server, String session, long objectID) throws Exception {
		Map<String, CFieldValue> values = new HashMap<String, CFieldValue>();
		for (CFieldValue value : server.getCFieldValues(session, objectID))
			values.put(value.getKey().isEmpty() ? "field" + value.getFieldID() : value.getKey(), value);
		return values;
	}

	public void testEditInsertAndAssign() throws Exception {
		login(newUser());
		long projectID = openProject("Values " + System.nanoTime());
		COINED server = ctx.getServer().getServer();
		String session = ctx.getSession();
		long classID = createClass(server, session, "Account", ctx.getLoggedUserID());
		long name = createField(server, session, classID, "name", 0, CField.SINGLE_VALUE);
		long nick = createField(server, session, classID, "nick", 0, CField.SINGLE_VALUE);
		createField(server, session, classID, "tags", 0, CField.ARRAY);
		createField(server, session, classID, "props", 0, CField.MAP);
		long objectID = createObject(server, session, classID, "acc1");
		server.setActiveObject(session, projectID, objectID);

		ObjectView view = view(ObjectView.ID);
		ui(() -> page().setPartState(page().getReference(view), IWorkbenchPage.STATE_MAXIMIZED));
		// The table must hold two objects, and the context must report this object as active,
		// before it is selected.
		waitFor("the object", () -> view.getViewer().getTable().getItemCount() == 2 && ctx.getActiveObjectID() == objectID);
		select(view.getViewer(), ui(() -> ctx.getServer().getCObjectByID(objectID)));
		tree = ui(() -> after(window(), "Fields:", Tree.class));
		waitFor("the fields", () -> tree.getItemCount() == 4);
		// The view is maximized above so that all four field rows fit; the drag later needs their
		// on-screen bounds.
		waitFor("room for every field", () -> tree.getSize().y >= tree.getHeaderHeight() + 4 * tree.getItemHeight());

		selectRow("name");
		// Run with later rather than ui, so the dialog opened by Edit is handled by the enter call
		// that follows.
		later(() -> press(after(window(), "Fields:", Tree.class).getParent(), "Edit"));
		enter(null, "Alice");
		waitFor("the value", () -> values(server, session, objectID).containsKey("field" + name));
		assertEquals("Alice", values(server, session, objectID).get("field" + name).getValue());

		// Each added tag takes the next index: "t0" shows as row "[0]", because substring(1) of
		// "t0" is "0".
		for (String tag : new String[] { "t0", "t1" }) {
			waitFor("the tags row", () -> row("tags") != null);
			selectRow("tags");
			contextMenu(tree, "Add Value");
			enter(null, tag);
			waitFor("the value " + tag, () -> row("[" + tag.substring(1) + "]") != null);
		}
		// a cancelled insert leaves the keys as they were
		selectRow("[1]");
		// With t0 at [0] and t1 at [1], inserting before [1] gives tX key 1 and shifts t1 to key
		// 2.
		contextMenu(tree, "Insert Before");
		Shell cancelled = shell("Edit Field Value");
		ui(() -> press(cancelled, "Cancel"));
		waitFor("the dialog to close", () -> cancelled.isDisposed());
		selectRow("[1]");
		contextMenu(tree, "Insert Before");
		enter(null, "tX");
		waitFor("the shifted values", () -> values(server, session, objectID).containsKey("2"));
		Map<String, CFieldValue> values = values(server, session, objectID);
		assertEquals("t0", values.get("0").getValue());
		assertEquals("tX", values.get("1").getValue());
		assertEquals("t1", values.get("2").getValue());

		waitFor("the props row", () -> row("props") != null);
		selectRow("props");
		contextMenu(tree, "Add Value");
		// Map values need a key, so "color" is typed, and the row then reads ["color"].
		enter("color", "red");
		waitFor("the map value", () -> values(server, session, objectID).containsKey("color"));
		assertEquals("red", values(server, session, objectID).get("color").getValue());

		waitFor("the map value shown", () -> row("[\"color\"]") != null);
		selectRow("name");
		// The drag is retried until the dialog opens. Both points are 10 pixels into a row and at
		// its vertical middle, recomputed on each try.
		dragUntil("the assignment dialog", () -> {
			// the expanded values push the two fields out of view: scrolled back, as a user does
			tree.setTopItem(row("name"));
			Rectangle from = row("name").getBounds(), to = row("nick").getBounds();
			return new Point[] { tree.toDisplay(from.x + 10, from.y + from.height / 2),
					tree.toDisplay(to.x + 10, to.y + to.height / 2) };
		}, () -> open("Edit Field Value"));
		enter(null, null);
		waitFor("the assigned value", () -> values(server, session, objectID).containsKey("field" + nick));
		long source = values(server, session, objectID).get("field" + name).getID();
		long target = values(server, session, objectID).get("field" + nick).getID();
		boolean assigned = false;
		for (CAssignment a : server.getCAssignmentByProject(session, projectID))
			assigned |= a.getDestID() == target && a.getSrcID() == source && a.getSrcKind() == IAssigment.FIELD_VALUE;
		assertTrue("assignment from name to nick", assigned);
	}
}

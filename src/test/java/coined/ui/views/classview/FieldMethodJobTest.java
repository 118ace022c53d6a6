/*
 * Drives the class details of the class view and checks each change on the server: a class is made
 * on the server, a field is added and then edited, and a method is created in a wizard with one
 * parameter and then renamed along with that parameter. The static helpers act on widgets the way
 * a user would: button scans the siblings after a labelled table, selectRow fires the event a
 * selection needs, shows scans table cells, and fill completes a field or parameter dialog. Each
 * UI step is followed by a waitFor on the table or the server before the next step depends on its
 * result.
 */
package coined.ui.views.classview;

import coined.WorkbenchTestCase;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * The class details add and edit the fields of a class (type, cardinality) and its methods with
 * their parameters.
 */
public class FieldMethodJobTest extends WorkbenchTestCase {

	/** The button with this text after the label, in the class details. */
	static Button button(String label, String text) {
		// The search starts at the table's own place among its parent's children, so it returns
		// the first matching button at or after that table. This lets the Add and Edit of
		// "Fields:" be told apart from those of "Methods:".
		Table table = after(window(), label, Table.class);
		List<Control> details = List.of(table.getParent().getChildren());
		for (Control control : details.subList(details.indexOf(table), details.size()))
			if (control instanceof Button && ((Button) control).getText().equals(text))
				return (Button) control;
		// Failing here with the label and text in the message makes a missing button show up as a
		// test failure rather than a null.
		throw new AssertionError("no " + text + " after " + label);
	}

	static void selectRow(Table table, int row) {
		// SWT's setSelection does not send a Selection event, so the event is fired by hand for
		// the table's listeners to react to the new selection.
		table.setSelection(row);
		table.notifyListeners(SWT.Selection, new Event());
	}

	/** Whether a row of the table shows this text: the dialog that made it has returned. */
	static boolean shows(Table table, String text) {
		// A table with no columns still has one text column at index 0; Math.max(1, ...) makes
		// sure that column is checked. For example, with 0 columns only getText(0) of each row is
		// read.
		for (int row = 0; row < table.getItemCount(); row++)
			for (int column = 0; column < Math.max(1, table.getColumnCount()); column++)
				if (text.equals(table.getItem(row).getText(column)))
					return true;
		return false;
	}

	/** Fills the field or parameter dialog: type by its place in the list, name, cardinality. */
	static void fill(Shell dialog, int type, String name, String cardinality) {
		// The combo index is one above the stored type: index 1 is saved as 0 and index 0 as -1,
		// as the assertions after each fill show.
		widgets(dialog, Combo.class).get(0).select(type);
		type(dialog, name);
		// Because the first test matches the cardinality text before the else-if, the chosen
		// button is never cleared. With "Array", Collection and Array are checked and Map is
		// cleared; with null, all three are cleared, which gives a single value.
		for (Button button : widgets(dialog, Button.class))
			if (button.getText().equals("Collection") || button.getText().equals(cardinality))
				button.setSelection(cardinality != null);
			else if (button.getText().equals("Array") || button.getText().equals("Map"))
				button.setSelection(false);
		press(dialog, "OK");
	}

	public void testFieldsAndMethods() throws Exception {
		login(newUser());
		openProject("Members " + System.nanoTime());
		CClass account = new CClass();
		account.setName("Account");
		account.setUserID(ctx.getLoggedUserID());
		account.setProjectID(ctx.getProjectID());
		account.setID(ctx.getServer().createCClass(account));
		ClassView view = view(ClassView.ID);
		waitFor("the class", () -> view.getViewer().getTable().getItemCount() == 2);
		select(view.getViewer(), account);

		// Every step in these tests that opens a dialog goes through later, and the dialog is then
		// looked up by its title; steps that open no dialog go through ui.
		later(() -> click(button("Fields:", "Add")));
		Shell newField = shell("Create New Field");
		ui(() -> fill(newField, 1, "owners", "Array"));
		waitFor("the field", () -> after(window(), "Fields:", Table.class).getItemCount() == 1);
		CField field = ctx.getServer().getCFieldsByClass(account.getID())[0];
		assertEquals("owners", field.getName());
		assertEquals(0, field.getType());
		assertEquals(CField.ARRAY, field.getCardinality());

		// Edit acts on the selected row, so row 0 must be selected and its event fired first.
		ui(() -> selectRow(after(window(), "Fields:", Table.class), 0));
		later(() -> click(button("Fields:", "Edit")));
		Shell updateField = shell("Update Field");
		ui(() -> fill(updateField, 0, "owner", null));
		// The test polls the server until the new name appears; only then are the type and
		// cardinality that the same dialog changed read back.
		waitFor("the changed field", () -> "owner".equals(ctx.getServer().getCFieldByID(field.getID()).getName()));
		assertEquals(-1, ctx.getServer().getCFieldByID(field.getID()).getType());
		assertEquals(CField.SINGLE_VALUE, ctx.getServer().getCFieldByID(field.getID()).getCardinality());

		later(() -> click(button("Methods:", "Add")));
		Shell wizard = shell("Create New Method");
		// no return type is chosen, so the method returns void
		ui(() -> type(wizard, "deposit"));
		later(() -> press(wizard, "Create New Param"));
		Shell newParam = shell("Create New Method Parameter");
		ui(() -> fill(newParam, 1, "amount", null));
		// Finish is pressed only once the parameter is in the wizard's table, which shows the
		// parameter dialog has returned.
		waitFor("the parameter in the wizard", () -> shows(widgets(wizard, Table.class).get(0), "amount"));
		ui(() -> press(wizard, "Finish"));
		waitFor("the method", () -> ctx.getServer().getCMethodsByClass(account.getID()).length == 1);
		CMethod method = ctx.getServer().getCMethodsByClass(account.getID())[0];
		// The parameter has its own wait instead of being read at the same time as the method.
		waitFor("its parameter", () -> ctx.getServer().getCMethodParamsByMethod(method.getID()).length == 1);
		assertEquals("deposit", method.getName());
		assertEquals(-1, method.getRetType());
		CMethodParam[] params = ctx.getServer().getCMethodParamsByMethod(method.getID());
		assertEquals("amount", params[0].getName());

		waitFor("the method row", () -> after(window(), "Methods:", Table.class).getItemCount() == 1);
		ui(() -> selectRow(after(window(), "Methods:", Table.class), 0));
		later(() -> click(button("Methods:", "Edit")));
		Shell edit = shell("Edit Method Details");
		ui(() -> type(edit, "pay"));
		// The parameter table is fetched once on the UI thread and reused both in the double-click
		// and in the wait at the end.
		Table paramTable = ui(() -> widgets(edit, Table.class).get(0));
		later(() -> {
			// A double-click is imitated by a Selection followed by a DefaultSelection event on
			// row 0, which opens the update dialog for that parameter.
			selectRow(paramTable, 0);
			paramTable.notifyListeners(SWT.DefaultSelection, new Event());
		});
		Shell updateParam = shell("Update Method Parameter");
		ui(() -> fill(updateParam, 1, "sum", null));
		waitFor("the changed parameter in the wizard", () -> shows(paramTable, "sum"));
		ui(() -> press(edit, "Finish"));
		waitFor("the edited method", () -> "pay".equals(ctx.getServer().getCMethodByID(method.getID()).getName()));
		assertEquals("sum", ctx.getServer().getCMethodParamsByMethod(method.getID())[0].getName());
	}
}

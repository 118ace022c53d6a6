/*
 * Feeds messages and assignments into the message history tree through the COINED handle from
 * otherClient, logged in as a second new user. It then checks the tree's rows, its sorting, the
 * assignment filter, the details dialog and deletions. The starting data is a call from the actor
 * to acc1 that carries an amount parameter and an answer that carries a return value. Later the
 * view is hidden across a project switch and shown again while more data arrives. roots and
 * messageRow read only the top level, while assignments expands the tree and counts through count
 * at every depth.
 */
package coined.ui.views.history;

import coined.ClientContext;
import coined.WorkbenchTestCase;
import coined.server.model.CAssignment;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMessage;
import coined.server.model.CMethodParam;
import coined.server.model.IAssigment;
import coined.server.model.MsgParam;
import coined.server.model.Project;
import coined.server.transport.COINED;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The history shows messages and assignments as a tree, as they are made, sorts by column, hides
 * assignments, shows an item's details and deletes a message with its assignments.
 */
public class HistoryJobTest extends WorkbenchTestCase {

	/**
	 * The list keeps display order, so comparing two such lists shows how a sort changed the order
	 * of the rows.
	 */
	static List<Object> roots(Tree tree) {
		List<Object> items = new ArrayList<Object>();
		for (TreeItem item : tree.getItems())
			items.add(item.getData());
		return items;
	}

	/**
	 * Only top-level rows are searched; the result is null when the message is not shown at that
	 * level, which the last deletion check relies on.
	 */
	static TreeItem messageRow(Tree tree, long id) {
		for (TreeItem item : tree.getItems())
			if (item.getData() instanceof CMessage && ((CMessage) item.getData()).getID() == id)
				return item;
		return null;
	}

	/** The assignments the tree shows, at any depth. */
	static int assignments(MessageHistoryView view) {
		// The whole tree is expanded first so that nested rows exist as TreeItems before they are
		// counted.
		view.getViewer().expandAll();
		return count(view.getViewer().getTree().getItems());
	}

	static int count(TreeItem[] items) {
		int found = 0;
		for (TreeItem item : items)
			found += (item.getData() instanceof CAssignment ? 1 : 0) + count(item.getItems());
		return found;
	}

	public void testHistoryTree() throws Exception {
		login(newUser());
		COINED server = otherClient();
		String session = server.loginUser(newUser().getNickName(), "pw");
		Project project = createProject(server, session, "History");
		long classID = createClass(server, session, "Account", 0);
		long methodID = createMethod(server, session, classID, "deposit", -1);
		CMethodParam amount = new CMethodParam();
		amount.setName("amount");
		amount.setParentMethod(methodID);
		long amountID = server.createCMethodParam(session, amount);
		long acc1 = createObject(server, session, classID, "acc1");
		// the project has no assignment yet: the first ones show as they are made, each once
		openProject(project.getName());
		MessageHistoryView view = view(MessageHistoryView.ID);
		Tree tree = ui(() -> view.getViewer().getTree());
		CMessage call = new CMessage();
		call.setSrcID(project.getActorObjID());
		call.setDestID(acc1);
		call.setMethod(methodID);
		MsgParam value = new MsgParam("amount", "5");
		value.setMethodParamID(amountID);
		call.setParams(new MsgParam[] { value });
		long callID = server.createMessage(session, call);
		CMessage answer = new CMessage();
		answer.setSrcID(acc1);
		answer.setDestID(project.getActorObjID());
		answer.setMethod(methodID);
		answer.setResponseTo(callID);
		answer.setParentID(callID);
		MsgParam returned = new MsgParam();
		returned.setValue("done");
		answer.setParams(new MsgParam[] { returned });
		long answerID = server.createMessage(session, answer);

		// The wait asks for 2 assignments in total, one for the amount parameter and one for the
		// return value, and for at least one of them at the top level.
		waitFor("the call and the assignments of the parameter and the return value", () -> messageRow(tree, callID) != null
				&& roots(tree).stream().anyMatch(item -> item instanceof CAssignment) && assignments(view) == 2);
		// The answer's model object is taken from the call's children, so it can be selected later
		// even though it is not a top-level row.
		CMessage answerRow = ui(() -> {
			for (TreeItem child : messageRow(tree, callID).getItems())
				if (child.getData() instanceof CMessage && ((CMessage) child.getData()).getID() == answerID)
					return (CMessage) child.getData();
			return null;
		});
		assertNotNull("the answer under the call", answerRow);

		ui(() -> {
			// By default the tree sorts on column 2 ascending. Clicking the same column switches
			// to descending, and the new order must be the exact reverse of the old one.
			assertEquals(tree.getColumn(2), tree.getSortColumn());
			assertEquals(SWT.UP, tree.getSortDirection());
			List<Object> ascending = roots(tree);
			click(tree.getColumn(2));
			assertEquals(SWT.DOWN, tree.getSortDirection());
			List<Object> descending = roots(tree);
			java.util.Collections.reverse(descending);
			assertEquals(ascending, descending);
			// Clicking another column moves the sort to that column.
			click(tree.getColumn(1));
			assertEquals(tree.getColumn(1), tree.getSortColumn());
		});

		// The filter is switched on and then off again, and each state is checked only on the
		// top-level rows.
		toolBar(view, "Hide Assignments");
		waitFor("no assignments", () -> roots(tree).stream().noneMatch(item -> item instanceof CAssignment));
		toolBar(view, "Hide Assignments");
		waitFor("the assignments again", () -> roots(tree).stream().anyMatch(item -> item instanceof CAssignment));

		select(view.getViewer(), ui(() -> messageRow(tree, callID).getData()));
		contextMenu(tree, "Show History Item Details");
		Shell details = shell("Message Details");
		ui(() -> {
			// The details dialog must show the call with its parameter value, as in "deposit(5)".
			assertTrue(widgets(details, Label.class).stream().anyMatch(l -> l.getText().contains("Method Call: deposit(5)")));
			press(details, "OK");
		});

		// deleting the answer takes its return value along and gives control back to its sender
		select(view.getViewer(), answerRow);
		// After the answer is deleted, the assignment count drops from 2 to 1. acc1 must again be
		// the active object both on the server and in the client context.
		contextMenu(tree, "Delete Message");
		Shell confirmAnswer = shell("Delete Message");
		ui(() -> press(confirmAnswer, "Yes"));
		waitFor("the answer without its assignment", () -> server.getMessageByID(session, answerID) == null
				&& assignments(view) == 1 && server.getActiveObject(session, project.getID()) == acc1
				&& ctx.getActiveObjectID() == acc1);

		select(view.getViewer(), ui(() -> messageRow(tree, callID).getData()));
		contextMenu(tree, "Delete Message");
		Shell confirm = shell("Delete Message");
		ui(() -> press(confirm, "Yes"));
		// The call must be gone both on the server and from the top level of the tree.
		waitFor("the deleted message", () -> server.getMessageByID(session, callID) == null && messageRow(tree, callID) == null);

		// after a switch and back, the closed history hears nothing; shown again, it puts what was
		// made meanwhile under the call that ran then, and goes on live
		List<String> errors = loggedErrors();
		// The unique name opens a fresh project, so switching back at the next line reloads the
		// history project.
		openProject("Elsewhere " + System.nanoTime());
		openProject(project.getName());
		ui(() -> page().hideView(view));
		long againID = server.createMessage(session, call);
		// The field value is created as "1" and then updated to "2", which gives two field-value
		// assignments made while the view is hidden.
		CFieldValue balance = createFieldValue(server, session, createField(server, session, classID, "balance", 0, CField.SINGLE_VALUE),
				acc1, "1");
		balance.setValue("2");
		server.updateCFieldValue(session, balance);
		// The model must hold both field-value assignments before the view is opened again.
		waitFor("both values in the model", () -> ClientContext.getModel().findAssignmentsBetween(0, 0).stream()
				.filter(a -> a.getDestKind() == IAssigment.FIELD_VALUE).count() == 2);
		MessageHistoryView shown = view(MessageHistoryView.ID);
		Tree shownTree = ui(() -> shown.getViewer().getTree());
		// The same answer object is reused and pointed at the new call, so its responseTo and
		// parent are againID.
		answer.setResponseTo(againID);
		answer.setParentID(againID);
		long lateAnswerID = server.createMessage(session, answer);
		waitFor("the values and the answer under the call", () -> {
			// The tree is expanded on every poll so that rows added since the last poll exist as
			// items. The check needs both field values and the late answer directly under the new
			// call.
			shown.getViewer().expandAll();
			TreeItem row = messageRow(shownTree, againID);
			return row != null && Stream.of(row.getItems()).filter(item -> item.getData() instanceof CAssignment
					&& ((CAssignment) item.getData()).getDestKind() == IAssigment.FIELD_VALUE).count() == 2
					&& Stream.of(row.getItems()).anyMatch(item -> item.getData() instanceof CMessage
							&& ((CMessage) item.getData()).getID() == lateAnswerID);
		});
		// The errors collected since before the project switch must be empty.
		assertEquals(List.of(), errors);
	}
}

/*
 * Plays a chain of messages through the Message Processing view for two objects, acc1 and bob,
 * where bob is held in acc1's owner field. The composite is reached through processing(), and each
 * step is checked against the server, the client context's active object, or the model's message
 * stack. In order: an initial message from the actor to acc1 defines deposit with amount 5, acc1
 * adds a local variable, acc1 calls bob's greet by dropping the owner value as the target, and bob
 * and then acc1 answer with Finish. After a project switch and back, a message from another user
 * must reach acc1's stack.
 */
package coined.ui.views.msgprocessing;

import coined.ClientContext;
import coined.WorkbenchTestCase;
import coined.server.model.CField;
import coined.server.model.CMessage;
import coined.server.model.MsgParam;
import coined.server.model.User;
import coined.server.transport.COINED;
import coined.ui.views.objectview.ObjectView;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Messages are played out in the Message Processing view: the initial message from the actor,
 * a local variable, a message composed by dropping its target object, answers with Finish, and
 * another user's message reaching the receiving object's stack.
 */
public class MessageJobTest extends WorkbenchTestCase {

	/**
	 * server and session are set at the start of the test from the logged-in client context; last
	 * and the create helpers depend on them being set first.
	 */
	private COINED server;
	private String session;

	/**
	 * The first MsgProcessingComposite in the workbench window is used; it is looked up again each
	 * time it is needed instead of being kept.
	 */
	static MsgProcessingComposite processing() {
		return widgets(window(), MsgProcessingComposite.class).get(0);
	}

	/** Chooses an entry of the Object view's context menu for the object. */
	void objectMenu(ObjectView objects, long objectID, String item) throws Exception {
		// The model object is looked up on the UI thread and selected, so the context menu acts on
		// that object.
		select(objects.getViewer(), ui(() -> ClientContext.getModel().getObject(objectID)));
		contextMenu(objects.getViewer().getTable(), item);
	}

	static void selectRow(Table table, int row) {
		table.setSelection(row);
		table.notifyListeners(SWT.Selection, new Event());
	}

	CMessage last() throws Exception {
		// The last element of the array the server returns is used, so every call comes after a
		// wait that has seen the expected message count. With no messages, index -1 throws.
		CMessage[] messages = server.getMessagesByProject(session, ctx.getProjectID());
		return messages[messages.length - 1];
	}

	public void testPlayOutMessages() throws Exception {
		User me = newUser();
		login(me);
		// The unique name is kept because the test switches back to this project by name near the
		// end.
		String projectName = "Messages " + System.nanoTime();
		long projectID = openProject(projectName);
		server = ctx.getServer().getServer();
		session = ctx.getSession();
		long personID = createClass(server, session, "Person", ctx.getLoggedUserID());
		long accountID = createClass(server, session, "Account", ctx.getLoggedUserID());
		long ownerID = createField(server, session, accountID, "owner", personID, CField.SINGLE_VALUE);
		long greet = createMethod(server, session, personID, "greet", -1);
		long bob = createObject(server, session, personID, "bob");
		long acc1 = createObject(server, session, accountID, "acc1");
		createFieldValue(server, session, ownerID, acc1, String.valueOf(bob));
		ObjectView objects = view(ObjectView.ID);
		waitFor("the objects", () -> objects.getViewer().getTable().getItemCount() == 3);

		// the initial message, from the actor, names a new method with a new parameter
		objectMenu(objects, acc1, "Send Initial Message To");
		// The test waits until the outgoing target reads acc1 and the composite reports
		// currentlyHooked before it types into it.
		waitFor("the actor in control", () -> processing().getOutMsgObjNameText().getText().equals("acc1")
				&& processing().currentlyHooked);
		ui(() -> {
			Combo methods = processing().getOutMethodNameCombo();
			methods.setText("deposit");
			// setText sends no key event, so a KeyDown is fired by hand for the combo's listeners
			// to pick up the typed name.
			methods.notifyListeners(SWT.KeyDown, new Event());
		});
		later(() -> click(processing().getAddOutParam()));
		Shell amount = shell("Create New Message Parameter");
		ui(() -> {
			widgets(amount, Combo.class).get(0).select(0);
			type(amount, "amount", "5");
			press(amount, "OK");
		});
		waitFor("the parameter in the request", () -> processing().getOutParamTableViewer().getTable().getItemCount() == 1);
		ui(() -> click(processing().getSendOutMsg()));
		// Sending passes control to the receiver, so the wait asks for both the single message and
		// acc1 as the active object.
		waitFor("the initial message", () -> server.getMessagesByProject(session, projectID).length == 1
				&& ctx.getActiveObjectID() == acc1);
		CMessage initial = last();
		// The deposit method ID is read from the sent message, because the method was created by
		// the send itself.
		long deposit = initial.getMethod();
		assertEquals("deposit", server.getCMethodByID(session, deposit).getName());
		assertEquals("amount", server.getMethodParamsByMethod(session, deposit)[0].getName());
		assertEquals(ClientContext.getModel().getCurProject().getActorObjID(), initial.getSrcID());
		assertEquals("5", server.getParamsByID(session, initial.getID())[0].getValue());

		// the receiver's stack, a local variable
		objectMenu(objects, acc1, "Show Message Processing Stack");
		// Add becomes enabled once acc1's stack holds the incoming request.
		waitFor("the incoming request", () -> processing().getAddInParam().isEnabled());
		later(() -> click(processing().getAddInParam()));
		Shell local = shell("Create New Local Variable");
		ui(() -> {
			widgets(local, Combo.class).get(0).select(0);
			type(local, "note", "memo");
			press(local, "OK");
		});
		// The local variable is stored among the initial message's parameters with isLocal set.
		waitFor("the local variable", () -> Arrays.stream(server.getParamsByID(session, initial.getID()))
				.anyMatch(p -> p.isLocal() && "note".equals(p.getName()) && "memo".equals(p.getValue())));

		// a message to the object in the owner field, dropped as the target
		select(objects.getViewer(), ui(() -> ClientContext.getModel().getObject(acc1)));
		// Selecting acc1 fills the Fields tree after the "Fields:" label, where column 1 holds the
		// field name.
		Tree values = ui(() -> after(window(), "Fields:", Tree.class));
		waitFor("the owner field", () -> values.getItemCount() == 1 && values.getItem(0).getText(1).equals("owner"));
		ui(() -> {
			values.setSelection(values.getItem(0));
			values.notifyListeners(SWT.Selection, new Event());
		});
		// The section header is clicked with a real mouse click at a point 12,10 inside it, and
		// the wait that follows checks that its target field has become visible.
		Point section = ui(() -> widgets(processing(), Section.class).stream()
				.filter(part -> part.getText().startsWith("Create A New Outgoing")).findFirst().get().toDisplay(12, 10));
		xdotool("mousemove", "" + section.x, "" + section.y, "click", "1");
		waitFor("the outgoing section", () -> processing().getOutMsgObjNameText().isVisible());
		// Both drag points are worked out again on every try because the bounds can change.
		// Dragging stops once the combo lists greet, which shows the target resolved to bob's
		// class.
		dragUntil("the target's methods", () -> {
			Rectangle bounds = values.getItem(0).getBounds();
			return new Point[] { values.toDisplay(bounds.x + 10, bounds.y + bounds.height / 2),
					processing().getOutMsgObjNameText().toDisplay(10, 5) };
		}, () -> Arrays.asList(processing().getOutMethodNameCombo().getItems()).contains("greet"));
		ui(() -> {
			Combo methods = processing().getOutMethodNameCombo();
			// greet is selected by its index in the combo's current items, and the combo is
			// clicked before Send.
			methods.select(Arrays.asList(methods.getItems()).indexOf("greet"));
			click(methods);
			click(processing().getSendOutMsg());
		});
		waitFor("the message to bob", () -> server.getMessagesByProject(session, projectID).length == 2
				&& ctx.getActiveObjectID() == bob);
		CMessage toBob = last();
		assertEquals(acc1, toBob.getSrcID());
		assertEquals(greet, toBob.getMethod());
		// The call to bob is created under the initial message, so its parent is the initial
		// message's ID.
		assertEquals(initial.getID(), toBob.getParentID());

		// bob answers, then acc1 answers the initial message
		objectMenu(objects, bob, "Show Message Processing Stack");
		waitFor("Finish for bob", () -> processing().getFinishInRequest().isEnabled());
		ui(() -> click(processing().getFinishInRequest()));
		// Bob's Finish sends the answer and gives control back to acc1.
		waitFor("bob's answer", () -> server.getMessagesByProject(session, projectID).length == 3 && ctx.getActiveObjectID() == acc1);
		assertEquals(toBob.getID(), last().getResponseTo());

		objectMenu(objects, acc1, "Show Message Processing Stack");
		// The test also waits for the response text to be editable, because acc1's answer carries
		// "done" as its first parameter.
		waitFor("Finish for acc1", () -> processing().getFinishInRequest().isEnabled()
				&& processing().getResponseToInText().getEditable());
		ui(() -> {
			processing().getResponseToInText().setText("done");
			click(processing().getFinishInRequest());
		});
		waitFor("acc1's answer", () -> server.getMessagesByProject(session, projectID).length == 4);
		CMessage answer = last();
		assertEquals(initial.getID(), answer.getResponseTo());
		assertEquals("done", server.getParamsByID(session, answer.getID())[0].getValue());
		// After the answer carrying "done", deposit's return type reads 0 on the server.
		assertEquals(0, server.getCMethodByID(session, deposit).getRetType());

		// after a switch to another project and back, another user's message reaches acc1's stack here
		openProject("Elsewhere " + System.nanoTime());
		openProject(projectName);
		waitFor("the objects again", () -> objects.getViewer().getTable().getItemCount() == 3);
		objectMenu(objects, acc1, "Show Message Processing Stack");
		// The stack is ready once the incoming parameter table shows amount in column 2.
		waitFor("acc1's stack", () -> List.of(processing().getInParamTableViewer().getTable().getItems()).stream()
				.anyMatch(item -> item.getText(2).equals("amount")));
		COINED other = otherClient();
		User buddy = newUser();
		// A second new user joins the project through the other client, and the message below is
		// created in that user's session.
		String otherSession = otherUserIn(other, buddy, projectID);
		CMessage again = new CMessage();
		again.setSrcID(ClientContext.getModel().getCurProject().getActorObjID());
		again.setDestID(acc1);
		again.setMethod(deposit);
		MsgParam sum = new MsgParam("amount", "7");
		// The parameter is bound to deposit's first method parameter, so it shows as amount with
		// the value 7.
		sum.setMethodParamID(server.getMethodParamsByMethod(session, deposit)[0].getID());
		again.setParams(new MsgParam[] { sum });
		long againID = other.createMessage(otherSession, again);
		// The model's stack for acc1 must switch its incoming request to the new message before
		// the table is checked for the value 7 in column 3.
		waitFor("the new incoming request", () -> ClientContext.getModel().getMessageStack(acc1).getInRequest() != null
				&& ClientContext.getModel().getMessageStack(acc1).getInRequest().getID() == againID);
		waitFor("the new incoming request's parameter", () -> List.of(processing().getInParamTableViewer().getTable().getItems()).stream()
						.anyMatch(item -> item.getText(2).equals("amount") && item.getText(3).equals("7")));
	}
}

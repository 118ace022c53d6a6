/*
 * Drives the Chat view. chat() finds the view's composite as the parent of a Send button that sits
 * with a table and a text field. shows() looks for a table row with the author, the text and the
 * current time. The test sends a line from this workbench and checks both the view and the
 * server's chat history. It then has a member added later send a line over the other client and
 * waits for it here.
 */
package coined.ui.views;

import coined.WorkbenchTestCase;
import coined.server.model.ChatMsg;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * A chat line sent here reaches the other member, and the line of a member who joined later shows
 * here, each with its author and time.
 */
public class ChatJobTest extends WorkbenchTestCase {

	/** The composite of the Chat view: its table, the input field and the Send button. */
	static Composite chat() {
		// Send alone does not pick the chat, so the parent must also hold a Table and a Text.
		for (Button send : widgets(window(), Button.class))
			if (send.getText().equals("Send") && !widgets(send.getParent(), Table.class).isEmpty()
					&& !widgets(send.getParent(), Text.class).isEmpty())
				return send.getParent();
		return null;
	}

	static boolean shows(String author, String text) {
		// The row's third column must read the current hour and minute in brackets, e.g.
		// "[09:05]", as made with HH:mm.
		String time = "[" + new SimpleDateFormat("HH:mm").format(new Date()) + "]";
		for (TableItem line : widgets(chat(), Table.class).get(0).getItems())
			if (line.getText(0).equals(author) && line.getText(1).equals(text) && line.getText(2).equals(time))
				return true;
		return false;
	}

	public void testChat() throws Exception {
		User me = newUser(), buddy = newUser();
		COINED other = otherClient();
		String session = other.loginUser(buddy.getNickName(), "pw");
		Project project = createProject(other, session, "Chat");
		long projectID = project.getID();
		login(me);
		openProject(project.getName());
		view(ChatView.ID);

		ui(() -> {
			widgets(chat(), Text.class).get(0).setText("hello bank");
			press(chat(), "Send");
		});
		waitFor("my line", () -> shows(me.getNickName(), "hello bank"));
		ChatMsg[] lines = other.getChatByProject(session, projectID);
		long meID = other.getUserByNickname(session, me.getNickName()).getID();
		// The server stores the line under this user's ID and with a creation time.
		assertTrue(Arrays.stream(lines).anyMatch(line -> line.getUserID() == meID && line.getText().equals("hello bank")
				&& line.getCreationTime() > 0));

		User late = newUser();
		// The returned session belongs to the new member, and the answer below is sent with it.
		String lateSession = otherUserIn(other, late, projectID);
		ChatMsg answer = new ChatMsg();
		answer.setText("hi there");
		// The late member's line carries its own creation time in milliseconds.
		answer.setCreationTime(System.currentTimeMillis());
		other.createChatMsg(lateSession, answer);
		waitFor("the line of a member who joined later", () -> shows(late.getNickName(), "hi there"));
	}
}

package coined.ui.dialogs;

import coined.WorkbenchTestCase;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Creating an account from the Login dialog makes the user on the server and logs it in; the
 * remembered login is then offered by the Login dialog.
 */
public class AccountJobTest extends WorkbenchTestCase {

	public void testCreateAccountLogsIn() throws Exception {
		String nick = "new" + System.nanoTime() % 100000;
		menu("COINED", "Login");
		Shell login = shell("Login Dialog");
		later(() -> click(widgets(login, Link.class).get(0)));
		Shell account = shell("Create a new COINED account");
		ui(() -> {
			type(account, nick, nick + "@example.org", "Ann", "Lee", "secret", "secret", SERVER);
			Button remember = widgets(account, Button.class).stream()
					.filter(b -> b.getText().startsWith("Remember")).findFirst().get();
			remember.setSelection(true);
			press(account, "OK");
		});
		waitFor("the new user's login", () -> ctx.isConnected());
		assertEquals(nick, ctx.getServer().getLoggedUser().getNickName());
		assertNotNull(otherClient().loginUser(nick, "secret"));

		ui(() -> ctx.disconnect());
		menu("COINED", "Login");
		Shell again = shell("Login Dialog");
		ui(() -> assertEquals(nick, widgets(again, Text.class).get(0).getText()));
	}
}

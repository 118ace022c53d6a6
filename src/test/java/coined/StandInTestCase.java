package coined;

import coined.server.model.User;
import coined.server.transport.COINED;
import coined.standin.COINEDStandIn;

import java.net.ServerSocket;

import junit.framework.TestCase;

/**
 * Base of the tests that need a server: starts the stand-in server of stubs/ once, on free
 * ports, and logs users in the way the Login action does. Outside a running workbench,
 * ClientContext ends each connect, switch and disconnect with PlatformUI's IllegalStateException
 * when it sets the window title, after all else is done: the helpers let that one pass.
 */
public abstract class StandInTestCase extends TestCase {
	protected static int httpPort;
	protected static int jmsPort;

	protected ClientContext ctx = ClientContext.getInstance();

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Override
	protected void setUp() throws Exception {
		if (httpPort == 0) {
			httpPort = freePort();
			jmsPort = freePort();
			new COINEDStandIn().start(httpPort, jmsPort);
		}
		ctx.setMqPort(String.valueOf(jmsPort));
	}

	@Override
	protected void tearDown() throws Exception {
		try {
			ctx.disconnect();
		} catch (IllegalStateException noWorkbench) {
		}
	}

	protected static String address() {
		return "localhost:" + httpPort;
	}

	protected static String endpoint() {
		return "http://" + address() + "/COINEDServer/services/COINED";
	}

	/** A new account, created as the account dialog does; the password is "pw". */
	protected static User newUser() throws Exception {
		return WorkbenchTestCase.newUser(endpoint());
	}

	/** A second client's server connection, for changes made by somebody else. */
	protected static COINED otherClient() throws Exception {
		return WorkbenchTestCase.otherClient(endpoint());
	}

	protected void login(User user) throws Exception {
		try {
			ctx.connect(user.getNickName(), user.getPassword(), address());
		} catch (IllegalStateException noWorkbench) {
		}
	}

	protected void openProject(long projectID) {
		try {
			ctx.switchProject(projectID);
		} catch (IllegalStateException noWorkbench) {
		}
	}

	/** Waits up to 10 s for a notification to have its effect. */
	protected static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("waited in vain for " + what);
			Thread.sleep(50);
		}
	}
}

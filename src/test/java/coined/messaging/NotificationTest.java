/*
 * Logs this client in, opens a new project and checks that the cache counts one class and one
 * object. A second user on another client then enters the project and creates a class and an
 * object of it. The test waits for the cached counts to rise to 2 each, which needs the change
 * notices to reach this client.
 */
package coined.messaging;

import coined.ClientCache;
import coined.StandInTestCase;
import coined.server.model.CClass;
import coined.server.model.CObject;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;

/**
 * Changes made by another client reach this client's cache over the JMS channels that the login
 * opens: ClassAdded and ObjectAdded mark the cached lists dirty, so they are fetched anew.
 */
public class NotificationTest extends StandInTestCase {

	public void testOthersChangesReachTheCache() throws Exception {
		User user = newUser();
		login(user);
		assertTrue(ctx.isConnected());
		final ClientCache cache = ctx.getServer();
		Project project = new Project();
		project.setName("notified " + System.nanoTime());
		// The server gives the new project its ID, which is then opened by ID.
		final long projectID = cache.createProject(project).getID();
		openProject(projectID);
		assertEquals(projectID, ctx.getProjectID());
		assertEquals(1, cache.getCClasssByProject(projectID).length);
		assertEquals(1, cache.getCObjectsByProject(projectID).length);

		User other = newUser();
		COINED otherServer = otherClient();
		String otherSession = otherServer.loginUser(other.getNickName(), "pw");
		// The other user enters the project before changing it.
		otherServer.doUserOpenedProject(otherSession, projectID);
		CClass cclass = new CClass();
		cclass.setName("Order");
		long classID = otherServer.createCClass(otherSession, cclass);
		// The cache's own count is read, not the server's, so the wait passes only once the cache
		// has taken in the change.
		waitFor("ClassAdded", () -> cache.getCClasssByProject(projectID).length == 2);

		CObject object = new CObject();
		object.setName("order1");
		object.setClassID(classID);
		otherServer.createCObject(otherSession, object);
		waitFor("ObjectAdded", () -> cache.getCObjectsByProject(projectID).length == 2);
	}
}

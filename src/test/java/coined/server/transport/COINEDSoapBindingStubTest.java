/*
 * Runs calls over SOAP against the endpoint the base class gives, both through COINEDProxy with a
 * COINEDServer wrapping it and the session, and through COINEDServiceLocator directly. The first
 * test sends a user, a project and a class and reads them back. The second expects a wrong
 * password to return as a RemoteException carrying the server's text. The third expects an
 * unusable address to fail when the stub is made.
 */
package coined.server.transport;

import coined.COINEDServer;
import coined.StandInTestCase;
import coined.server.model.CClass;
import coined.server.model.Project;
import coined.server.model.User;

import java.rmi.RemoteException;

/**
 * A round trip through the locator's stub, COINEDProxy and COINEDServer: beans, bean arrays,
 * long results and the server's faults travel.
 */
public class COINEDSoapBindingStubTest extends StandInTestCase {

	public void testRoundTripThroughProxy() throws Exception {
		User user = newUser();
		COINEDProxy proxy = new COINEDProxy();
		proxy.setEndpoint(endpoint());
		String session = proxy.loginUser(user.getNickName(), "pw");
		// COINEDServer holds the session, so the calls below omit it.
		COINEDServer server = new COINEDServer(proxy, session);

		User loggedUser = proxy.getUserByNickname(session, user.getNickName());
		assertTrue(loggedUser.getID() > 0);
		assertEquals("pw", loggedUser.getPassword());

		Project project = new Project();
		project.setName("round trip " + System.nanoTime());
		project = server.createProject(project);
		server.doUserOpenedProject(project.getID());

		CClass cclass = new CClass();
		cclass.setName("Account");
		long classID = server.createCClass(cclass);
		assertTrue(classID > 0);

		CClass[] classes = server.getCClasssByProject(project.getID());
		// The new class is expected last in the array, with its ID and name intact.
		assertEquals(classID, classes[classes.length - 1].getID());
		assertEquals("Account", classes[classes.length - 1].getName());
		// The elements of a bean array must arrive as UserStatus objects.
		assertTrue(server.getUserStatiByProject(project.getID())[0] instanceof coined.server.model.UserStatus);
	}

	public void testServerFaultArrivesAsRemoteExceptionWithItsText() throws Exception {
		User user = newUser();
		COINEDServiceLocator locator = new COINEDServiceLocator();
		locator.setCOINEDEndpointAddress(endpoint());
		try {
			locator.getCOINED().loginUser(user.getNickName(), "wrong");
			fail("a wrong password must be refused");
		} catch (RemoteException e) {
			// Only the text after the first colon is compared, whatever comes before it.
			assertEquals("Wrong nickname or password", e.getMessage().substring(e.getMessage().indexOf(':') + 1).trim());
		}
	}

	public void testBadAddressIsAServiceException() {
		COINEDServiceLocator locator = new COINEDServiceLocator();
		// A string that is not a URL makes getCOINED throw ServiceException.
		locator.setCOINEDEndpointAddress("no address");
		try {
			locator.getCOINED();
			fail("a bad address must be refused");
		} catch (javax.xml.rpc.ServiceException e) {
		}
	}
}

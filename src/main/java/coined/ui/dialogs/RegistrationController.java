/*
 * Registers a user by pointing a service locator at the given endpoint address, getting the COINED
 * proxy and calling createUser with an empty first argument. Locator failures are rethrown as
 * RemoteException, so callers handle one exception type.
 */
package coined.ui.dialogs;

import coined.server.model.User;
import coined.server.transport.COINED;
import coined.server.transport.COINEDServiceLocator;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class RegistrationController {


	public RegistrationController() {
	}
	
	public void addUser(final User user, final String address) throws RemoteException {
		final COINEDServiceLocator serviceLocator = new COINEDServiceLocator();
		serviceLocator.setCOINEDEndpointAddress(address);
		COINED proxy = null;
		try {
			proxy = serviceLocator.getCOINED();

		} catch (final ServiceException e) {
			throw new RemoteException(e.getMessage(), e);
		}
		proxy.createUser("", user);
	}

}

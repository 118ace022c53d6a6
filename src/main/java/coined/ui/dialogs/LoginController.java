/*
 * Passes the nickname, password and server address to the shared ClientContext singleton's connect
 * method and lets any RemoteException reach the caller.
 */
package coined.ui.dialogs;

import coined.ClientContext;

import java.rmi.RemoteException;

public class LoginController {
	

	public LoginController() {
	}
	
	public void connect(String nickname, String password, String serverAddress) throws RemoteException {
		ClientContext clientCtx = ClientContext.getInstance();
		clientCtx.connect(nickname, password, serverAddress);
	}


}

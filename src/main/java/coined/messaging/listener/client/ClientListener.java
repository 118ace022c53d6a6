/*
 * Callbacks for client login, logout, status changes and project changes, each given as a message.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface ClientListener
{
	/**
	 * client listener interface
	 * @param msg
	 */	
	public void clientLoggedin(CoidMessage msg);
	public void clientLoggedout(CoidMessage msg);
	public void clientStatusChanged(CoidMessage msg);
	
	public void clientProjectChanged(CoidMessage msg);
 
}

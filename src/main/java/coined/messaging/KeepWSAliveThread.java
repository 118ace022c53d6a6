package coined.messaging;

import coined.ClientContext;

import java.rmi.RemoteException;

/**
 * This class is used to send regularly a message to WebServices
 * to keep the connection alive.
 *
 */
public class KeepWSAliveThread extends Thread {

	/**
	 * A ClientContext to have the connection object.
	 */
	ClientContext ctx;
	 
	public KeepWSAliveThread() {
		super();
		ctx = ClientContext.getInstance();
	}
	
	void keepAlive() {
		try {
			ctx.getServer().keepAlive();
		} catch (RemoteException e) {
			e.printStackTrace();
			// Ends the run() loop after a failed keep-alive call.
			this.interrupt();
		}
	}
	
	@Override
	public void run() {
		// Runs every 30 s until interrupted or disconnected.
		while((!this.isInterrupted()) && (ctx.isConnected()) ) {
			keepAlive();
			try {
				//30 seconds
				sleep(30000);
			} catch (InterruptedException e) {
				// Catching the exception clears the flag, so it is set again to end the loop.
				this.interrupt();
			}
		}
	}		

}

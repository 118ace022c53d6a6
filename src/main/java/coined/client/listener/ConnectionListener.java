package coined.client.listener;

/**
 * Implementations are told each time the client's connection to the server is lost or regained.
 */
public interface ConnectionListener {

	/**
	 * method should be called every time the client looses connection to the
	 * server or gets connected
	 * 
	 * @param connected
	 *            <code>true</code> for connected
	 */
	public void isConnected(boolean connected);
}

/*
 * Callbacks for messages and their parameters, each with its own add, delete and modify events.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface MsgListener
{
	//msg
	public void msgAdded(CoidMessage msg);
	public void msgDeleted(CoidMessage msg);
	public void msgModified(CoidMessage msg);
	//msgparams
	public void msgParamAdded(CoidMessage msg);
	public void msgParamDeleted(CoidMessage msg);
	public void msgParamModified(CoidMessage msg);
}

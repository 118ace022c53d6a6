/*
 * Callback set for method-parameter modification, addition and deletion, each given as a message.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface MethodParamListener
{
	public void methodParamModified(CoidMessage msg);
	public void methodParamAdded(CoidMessage msg);
	public void methodParamDeleted(CoidMessage msg);
}

/*
 * Callback that receives each field-value modification as a message.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface FieldValueListener
{
	public void fieldValueModified(CoidMessage msg);
}

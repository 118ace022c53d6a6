/*
 * Callbacks for project addition, deletion and modification, and for a member being added to a
 * project.
 */
package coined.messaging.listener.client;

import coined.messaging.msg.CoidMessage;

public interface ProjectListener
{
	public void projectAdded(CoidMessage msg);

	public void projectDeleted(CoidMessage msg);

	public void projectModified(CoidMessage msg);

	public void projectMemberAdded(CoidMessage msg);

}

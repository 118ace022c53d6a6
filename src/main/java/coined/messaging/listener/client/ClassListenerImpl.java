package coined.messaging.listener.client;

import coined.client.model.ViewModel;
import coined.messaging.msg.CoidMessage;

/**
 * Applies class notifications to a ViewModel, using the class id carried in each message. An
 * addition and a modification both call updateClass with that id, and a deletion calls
 * deleteClass. The model is set once in the constructor and used by every callback.
 */
public class ClassListenerImpl implements ClassListener
{	
	private ViewModel model;
	
	public ClassListenerImpl(ViewModel model)
	{
		this.model = model;
	}

	/* (non-Javadoc)
	 * @see coined.messaging.listener.client.ClassListener#classAdded(coined.messaging.msg.CoidMessage)
	 */
	public void classAdded(CoidMessage msg)
	{
		// This is the same call classModified makes, so the model receives no sign of whether the
		// class is new.
		model.updateClass(msg.getID());			
	}

	/* (non-Javadoc)
	 * @see coined.messaging.listener.client.ClassListener#classDeleted(coined.messaging.msg.CoidMessage)
	 */
	public void classDeleted(CoidMessage msg)
	{
		model.deleteClass(msg.getID());
	}

	/* (non-Javadoc)
	 * @see coined.messaging.listener.client.ClassListener#classModified(coined.messaging.msg.CoidMessage)
	 */
	public void classModified(CoidMessage msg)
	{
		model.updateClass(msg.getID());		
	}

}

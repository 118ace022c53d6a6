/*
 * Routes incoming change messages to the registered listeners of twelve kinds and keeps a shared
 * ClientCache in step with them. Each notify method first updates the cache for the message where
 * it does so, then picks the callback from the message type constants inherited from IChannelType
 * and calls every registered listener of that kind in list order. Most add methods put ViewModel
 * instances ahead of other listeners, so view models see a change before the rest. Listener lists
 * are copy-on-write, so registering or removing during a notification does not disturb a loop
 * already running.
 */
package coined.messaging;

import coined.ClientCache;
import coined.ClientContext;
import coined.client.model.ViewModel;
import coined.messaging.listener.client.ChatListener;
import coined.messaging.listener.client.ClassListener;
import coined.messaging.listener.client.ClientListener;
import coined.messaging.listener.client.FieldListener;
import coined.messaging.listener.client.FieldValueListener;
import coined.messaging.listener.client.MethodListener;
import coined.messaging.listener.client.MethodParamListener;
import coined.messaging.listener.client.MsgListener;
import coined.messaging.listener.client.ObjectListener;
import coined.messaging.listener.client.PosListener;
import coined.messaging.listener.client.ProjectListener;
import coined.messaging.listener.client.UserListener;
import coined.messaging.msg.ChatMessage;
import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.MethodMessage;
import coined.messaging.msg.MethodParamMessage;
import coined.messaging.msg.MsgMessage;
import coined.server.model.IChannelType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageController implements IChannelType {
	/**
	 * Each list is a CopyOnWriteArrayList, so a for-each loop walks a snapshot: a listener added
	 * or removed while a notification runs only affects later notifications. Duplicates are
	 * allowed, so a listener added twice is called twice per message.
	 */
	private List<ClientListener> clientListener = new CopyOnWriteArrayList<ClientListener>();
	private List<UserListener> userListener = new CopyOnWriteArrayList<UserListener>();
	/**
	 * Holds ClassListener instances despite its name; it is fed by addClassListener and notified
	 * by notifyRoleListener.
	 */
	private List<ClassListener> roleListener = new CopyOnWriteArrayList<ClassListener>();
	private List<ProjectListener> projectListener = new CopyOnWriteArrayList<ProjectListener>();
	private List<ChatListener> chatListener = new CopyOnWriteArrayList<ChatListener>();
	private List<ObjectListener> objectListener = new CopyOnWriteArrayList<ObjectListener>();
	private List<FieldListener> fieldListener = new CopyOnWriteArrayList<FieldListener>();
	private List<FieldValueListener> fieldValueListener = new CopyOnWriteArrayList<FieldValueListener>();
	private List<MethodListener> methodListener = new CopyOnWriteArrayList<MethodListener>();
	private List<MethodParamListener> methodParamListener = new CopyOnWriteArrayList<MethodParamListener>();
	private List<MsgListener> msgListener = new CopyOnWriteArrayList<MsgListener>();
	private List<PosListener> posListener = new CopyOnWriteArrayList<PosListener>();
	
	/**
	 * Shared cache that the notify methods mark dirty or refresh before listeners run, so
	 * listeners that read the cache see the new state.
	 */
	private ClientCache cache;
	
	public MessageController(ClientCache cache){
		this.cache = cache;
	}
	/**
	 * Empties all twelve lists but leaves the cache untouched; later notify calls still update the
	 * cache and then reach no listeners.
	 */
	public void clearAllListeners(){
		clientListener.clear();
		userListener.clear();
		roleListener.clear();
		chatListener.clear();
		objectListener.clear();
		fieldListener.clear();
		fieldValueListener.clear();
		methodListener.clear();
		methodParamListener.clear();
		msgListener.clear();
		posListener.clear();
		projectListener.clear();

	}
	
	/**
	 * Plain append with no ViewModel ordering, unlike most other kinds; remove drops only the
	 * first matching entry.
	 */
	public void addUserListener(UserListener listener){
		userListener.add(listener);
	}
	public void removeUserListener(UserListener listener){
		userListener.remove(listener);
	}
	public void addClientListener(ClientListener listener){
		clientListener.add(listener);
	}
	public void removeClientListener(ClientListener listener){
		clientListener.remove(listener);
	}
	
	// view models go to the front so they are notified before other listeners
	public void addClassListener(ClassListener listener){
		// Example: with [A, B] registered, a ViewModel V becomes [V, A, B] and a non-view listener
		// N becomes [A, B, N]. Adding view models V1 then V2 gives [V2, V1, ...], so later view
		// models run first.
		roleListener.add((listener instanceof ViewModel) ? 0 : roleListener.size(), listener);
	}
	public void removeClassListener(ClassListener listener){
		roleListener.remove(listener);
	}
	
	public void addProjectListener(ProjectListener listener){
		projectListener.add((listener instanceof ViewModel) ? 0 : projectListener.size(), listener);
	}
	public void removeProjectListener(ProjectListener listener){
		projectListener.remove(listener);
	}
	
	public void addMethodListener(MethodListener listener){
		methodListener.add((listener instanceof ViewModel) ? 0 : methodListener.size(), listener);
	}
	public void removeMethodListener(MethodListener listener){
		methodListener.remove(listener);
	}
	public void addMethodParamListener(MethodParamListener listener){
		methodParamListener.add((listener instanceof ViewModel) ? 0 : methodParamListener.size(), listener);
	}
	public void removeMethodParamListener(MethodParamListener listener){
		methodParamListener.remove(listener);
	}
	
	public void addObjectListener(ObjectListener listener){
		objectListener.add((listener instanceof ViewModel) ? 0 : objectListener.size(), listener);
	}
	
	public void removeObjectListener(ObjectListener listener){
		objectListener.remove(listener);
	}
	
	public void addMsgListener(MsgListener listener){
		msgListener.add((listener instanceof ViewModel) ? 0 : msgListener.size(), listener);
	}
	public void removeMsgListener(MsgListener listener){
		msgListener.remove(listener);
	}

	public void addFieldListener(FieldListener listener){
		fieldListener.add((listener instanceof ViewModel) ? 0 : fieldListener.size(), listener);
	}
	public void removeFieldListener(FieldListener listener){
		fieldListener.remove(listener);
	}	
	
	public void addFieldValueListener(FieldValueListener listener){
		fieldValueListener.add((listener instanceof ViewModel) ? 0 : fieldValueListener.size(), listener);
	}
	public void removeFieldValueListener(FieldValueListener listener){
		fieldValueListener.remove(listener);
	}
	
	/**
	 * Chat listeners are always appended, so view models get no priority here.
	 */
	public void addChatListener(ChatListener listener){
		chatListener.add(listener);
	}
	public void removeChatListener(ChatListener listener){
		chatListener.remove(listener);
	}
	
	public void addPosListener(PosListener listener){
		posListener.add((listener instanceof ViewModel) ? 0 : posListener.size(), listener);
	}
	
	public void removePosListener(PosListener listener){
		posListener.remove(listener);
	}
	
	/**
	 * The cache is marked dirty before the type is checked, so even an unrecognised msgType
	 * updates the cache while no listener is called.
	 */
	public void notifyUserListener(CoidMessage msg, int msgType){
		cache.setDirtyUser(msg);
			// One try wraps the whole loop: if a listener throws, the exception is printed and the
			// listeners after it do not get this message.
			try{
				switch(msgType) {
					case UserAdded:
						// The lock serialises concurrent notifications of this kind. Add and
						// remove never take it, so they are not blocked while a loop runs.
						synchronized(userListener){
							for (UserListener listener : userListener)
								listener.userAdded(msg);
						}
						break;
					case UserDeleted:
						synchronized(userListener){
							for (UserListener listener : userListener)
								listener.userDeleted(msg);
						}
						break;
					case UserChanged:
						synchronized(userListener){
							for (UserListener listener : userListener)
								listener.userModified(msg);
						}
						break;
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
	}
	
	/**
	 * The only notify method besides notifyPosListener that never touches the cache; it only
	 * relays login, logout, status and project changes.
	 */
	public void notifyClientListener(CoidMessage msg, int msgType){
		try{
			switch(msgType) {
				case ClientLoggedin:
					synchronized(clientListener){
						for (ClientListener listener : clientListener)
							listener.clientLoggedin(msg);
					}
					break;
				case ClientLoggedout:
					synchronized(clientListener){
						for (ClientListener listener : clientListener)
							listener.clientLoggedout(msg);
					}
					break;
					
				case ClientStatusChanged:
					synchronized(clientListener){
						for (ClientListener listener : clientListener)
							listener.clientStatusChanged(msg);
					}
					break;
				case ClientProjectChanged:
					synchronized(clientListener){
						for (ClientListener listener : clientListener)
							listener.clientProjectChanged(msg);
					}
					break;
			
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}
	
	/**
	 * Same pattern as user notifications: mark the role in the cache dirty, then dispatch on
	 * ClassChanged, ClassAdded or ClassDeleted.
	 */
	public void notifyRoleListener(CoidMessage msg, int msgType){
		cache.setDirtyRole(msg);
		try{
			switch(msgType) {
				case ClassChanged:
					synchronized(roleListener){
						for (ClassListener listener : roleListener)
							listener.classModified(msg);
					}
					break;
				case ClassAdded:
					synchronized(roleListener){
						for (ClassListener listener : roleListener)
							listener.classAdded(msg);
					}
					break;
				case ClassDeleted:
					synchronized(roleListener){
						for (ClassListener listener : roleListener)
							listener.classDeleted(msg);
					}
					break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void notifyProjectListener(CoidMessage msg, int msgType){
		
		// Read outside the try, so a null msg throws straight to the caller instead of being
		// printed.
		long projectID = msg.getID();

		
		try{
			switch(msgType) {
				case ProjectChanged:
					// Refresh the cached project before listeners run so that they read the
					// updated entry.
					cache.updateProject(projectID);
					
					synchronized(projectListener){
						for (ProjectListener listener : projectListener)
							listener.projectModified(msg);
					}
					break;
				case ProjectAdded:
					cache.updateProject(projectID);
				
					synchronized(projectListener){
						for (ProjectListener listener : projectListener)
							listener.projectAdded(msg);
					}
					break;
				case ProjectDeleted:
					// Deleted projects are removed from the cache rather than refreshed.
					cache.removeProjectFromCache(projectID);
				
					
					synchronized(projectListener){
						for (ProjectListener listener : projectListener)
							listener.projectDeleted(msg);
					}
					break;
				// Member additions leave the project cache as it is and only notify listeners.
				case ProjectMemberAdded:
					synchronized(projectListener){
						for (ProjectListener listener : projectListener)
							listener.projectMemberAdded(msg);
					}
					break;
			}
		}catch(Exception ex){ 
			ex.printStackTrace(); 
		}
	}
	
	public void notifyObjectListener(CoidMessage msg, int msgType){
		// For msgType 83 the message id becomes the client's active object and the object cache is
		// not marked dirty; every other type marks the object dirty instead.
		if ((int)msgType == 83){
			ClientContext.getInstance().setActiveObjectID(msg.getID());
		}else{
			cache.setDirtyObject(msg);
		}
		try{
			switch((int)msgType) {
				case ObjectChanged:
					synchronized(objectListener){
						for (ObjectListener listener : objectListener){
					        listener.objectModified(msg);
						}
					}
					break;
				case ObjectAdded:
					synchronized(objectListener){
						for (ObjectListener listener : objectListener)
							listener.objectAdded(msg);
					}
					break;
				case ObjectDeleted:
					synchronized(objectListener){
						for (ObjectListener listener : objectListener)
							listener.objectDeleted(msg);
					}
					break;
				case ActiveObjectChanged:
					synchronized(objectListener){
						for (ObjectListener listener : objectListener)
							listener.objectActivated(msg);
					}
					break;
			}
		}catch(Exception ex){ 
			ex.printStackTrace(); 
		}
	}
	public void notifyMsgListener(CoidMessage cmsg, int msgType){
		// The cast is outside the try, so a message that is not a MsgMessage throws
		// ClassCastException to the caller before any cache update or listener call.
		MsgMessage msg = (MsgMessage) cmsg;
		try{
			switch(msgType) {
			// Unlike the other notify methods, the cache update is made per case, so an
			// unrecognised msgType changes neither the cache nor any listener.
			case MsgChanged:
					cache.setDirtyMessage(msg);
				synchronized(msgListener){
					 
					for (MsgListener listener : msgListener)
						listener.msgModified(msg);
				}
				break;
			case MsgAdded:
					cache.setDirtyMessage(msg);
				synchronized(msgListener){
					
					for (MsgListener listener : msgListener)
						listener.msgAdded(msg);
				}
				break;
			case MsgDeleted:
					cache.setDirtyMessage(msg);
				synchronized(msgListener){
					 
					for (MsgListener listener : msgListener)
						listener.msgDeleted(msg);
				}
				break;
			// Parameter changes mark the message parameter in the cache dirty instead of the
			// message itself, then use the param callbacks.
			case MsgParamChanged:
					cache.setDirtyMsgParam(msg);
				synchronized(msgListener){
					
					for (MsgListener listener : msgListener)
						listener.msgParamModified(msg);
				}
				break;
			case MsgParamAdded:
					cache.setDirtyMsgParam(msg);
				synchronized(msgListener){
					
					for (MsgListener listener : msgListener)
						listener.msgParamAdded(msg);
				}
				break;
			case MsgParamDeleted:
					cache.setDirtyMsgParam(msg);
				synchronized(msgListener){
					
					for (MsgListener listener : msgListener)
						listener.msgParamDeleted(msg);
				}
				break;
			}
		}catch(Exception ex){ 
			ex.printStackTrace(); 
		}	

	}
	
	public void notifyFieldListener(CoidMessage msg, int msgType){
		cache.setDirtyField(msg);
		try{
			switch(msgType) {
			case FieldChanged:
				synchronized(fieldListener){
					for (FieldListener listener : fieldListener)
						listener.fieldModified(msg);
				}
				break;
			case FieldAdded:
				synchronized(fieldListener){
					for (FieldListener listener : fieldListener)
						listener.fieldAdded(msg);
				}
				break;
			case FieldDeleted:
				synchronized(fieldListener){
					for (FieldListener listener : fieldListener)
						listener.fieldDeleted(msg);
				}
				break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * The three value types fall through to one callback, so listeners cannot tell an addition or
	 * deletion from a change by the call alone.
	 */
	public void notifyFieldValueListener(CoidMessage msg, int msgType){
		cache.setDirtyFieldValue(msg);
		try{
			switch(msgType) {
				case FieldValueChanged:
				case FieldValueAdded:
				case FieldValueDeleted:
					synchronized(fieldValueListener){
						for (FieldValueListener listener : fieldValueListener)
							listener.fieldValueModified(msg);
					}
					break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void notifyChatListener(CoidMessage msg, int msgType){
		// The ChatMessage cast happens before the try, so a wrong message type throws
		// ClassCastException to the caller and no chat listener runs.
		cache.setDirtyChatMsg((ChatMessage)msg);
		try{
			switch(msgType) {
				case ChatMsgAdded:
					synchronized(chatListener){
						for (ChatListener listener : chatListener)
							listener.chatMsgAdded(msg);
					}
					break;

			}
		}catch(Exception ex){ 
			ex.printStackTrace(); 
		}
	}

	public void notifyMethodParamListener(CoidMessage msg, int msgType){
		// The cast to MethodParamMessage happens outside the try, so a message of another type is
		// not caught here and reaches the caller.
		cache.setDirtyMethodParam((MethodParamMessage)msg);
		try{
			switch(msgType) {
			case MethodParamChanged:
				synchronized(methodParamListener){
					for (MethodParamListener listener : methodParamListener)
						listener.methodParamModified(msg);
				}
				
				break;
			case MethodParamAdded:
				synchronized(methodParamListener){
					for (MethodParamListener listener : methodParamListener)
						listener.methodParamAdded(msg);
				}
				
				break;
			case MethodParamDeleted:
				synchronized(methodParamListener){
					for (MethodParamListener listener : methodParamListener)
						listener.methodParamDeleted(msg);
				}
				
				break;
			}
		}catch(Exception ex){ 
			ex.printStackTrace(); 
		}
	}
	public void notifyMethodListener(CoidMessage msg, int msgType){
		// The cast to MethodMessage happens outside the try; as with the other methods, the cache
		// is marked before the type is checked.
		cache.setDirtyMethod((MethodMessage)msg);
		try{
			switch(msgType) {
			case MethodChanged:
				synchronized(methodListener){
					for (MethodListener listener : methodListener)
						listener.methodModified(msg);
				}
				
				break;
			case MethodAdded:
				synchronized(methodListener){
					for (MethodListener listener : methodListener)
						listener.methodAdded(msg);
				}
				
				break;
			case MethodDeleted:
				synchronized(methodListener){
					for (MethodListener listener : methodListener)
						listener.methodDeleted(msg);
				}
				
				break;
			}
		}catch(Exception ex){ 
			ex.printStackTrace(); 
		}
	}
	/**
	 * Position updates bypass the cache and only PositionChanged reaches listeners; any other type
	 * is silently ignored.
	 */
	public void notifyPosListener(CoidMessage msg, int msgType){
		try{
			switch(msgType) {
			case PositionChanged:
				synchronized(posListener){
					for (PosListener listener : posListener)
						listener.positionChanged(msg);
				}
				
				break;
			
			}
		}catch(Exception ex){ 
			ex.printStackTrace(); 
		}
	}
	
	
}

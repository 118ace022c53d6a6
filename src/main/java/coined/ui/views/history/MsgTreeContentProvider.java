package coined.ui.views.history;

import coined.client.model.MessageContainer;
import coined.client.model.MsgTree;
import coined.server.model.CMessage;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content of the message history: the messages and assignments of the MsgTree, under the
 * message they belong to. The tree is read anew on every call, so it shows what the model holds.
 */
class MsgTreeContentProvider implements ITreeContentProvider {

	private static final Object[] EMPTY = new Object[0];

	/** the model's tree of messages; null while no project is open */
	private MsgTree tree = null;

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		tree = (MsgTree) newInput;
	}

	public void dispose() {
	}

	public Object[] getElements(Object inputElement) {
		return (tree == null) ? EMPTY : children(tree.getRoot());
	}

	/**
	 * The messages of a container first, then its assignments.
	 */
	private Object[] children(MessageContainer container) {
		if (container == null)
			return EMPTY;
		Object[] messages = container.getChildMessages();
		Object[] assignments = container.getChildAssignments();
		Object[] children = new Object[messages.length + assignments.length];
		System.arraycopy(messages, 0, children, 0, messages.length);
		System.arraycopy(assignments, 0, children, messages.length, assignments.length);
		return children;
	}

	/**
	 * A message has the messages and assignments that followed it; responses and assignments
	 * have none.
	 */
	public Object[] getChildren(Object parentElement) {
		if (tree == null || !(parentElement instanceof CMessage))
			return EMPTY;
		return children(tree.get(((CMessage) parentElement).getID()));
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}
}

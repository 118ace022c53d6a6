package coined.ui.views.msgprocessing;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The rows of a parameter table are the entries of its MsgParam[] input itself, so that an
 * entry replaced in the array shows after a refresh. No input, no rows.
 */
class ParamTableContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		return (inputElement == null) ? new Object[0] : (Object[]) inputElement;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}

package coined.ui.views.objectview;

import coined.client.model.FieldValueContainer;
import coined.server.model.CFieldValue;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;

/**
 * FieldValueTreeViewer shows the FieldValues in the ObjectView
 * It extends TreeViewer, so it has all the functionality of a TreeViewer,
 * plus some useful methods to work with selected FieldValues.
 */
public class FieldValueTreeViewer extends TreeViewer {

	public FieldValueTreeViewer(Tree tree) {
		super(tree);
	}
	
	/**
	 * Return the selected fieldValue from the viewer.
	 * @return the selected fieldValue, or null if there is no selection
	 */
	public CFieldValue getSelFieldVal() {
		// TreeViewer supplies a structured selection, so this cast holds.
		IStructuredSelection selection = (IStructuredSelection) getSelection();
		return extractSelectedFieldValue(selection);
	}
	
	/**
	 * Return the selected fieldValue from the current selection
	 * If there are more than one selected fieldValue in the selection
	 * this method returns the first fieldValue in the selection.
	 * 
	 * @param selection the selection that contains the fieldvalue
	 * 
	 * @return the first fieldValue in the selection,
	 * 			or null if the listSelection has no FieldValues in it
	 * 
	 */
	public CFieldValue extractSelectedFieldValue(IStructuredSelection selection) {
		// Only the first element counts. If a multiple selection starts with a container that
		// holds more than one value, the result is null even when later elements are values.
		if (!selection.isEmpty()) {
			
			if (selection.getFirstElement() instanceof CFieldValue) {
				CFieldValue value = (CFieldValue) selection.getFirstElement();
				return value;
			}
			
			if (selection.getFirstElement() instanceof FieldValueContainer) {
				FieldValueContainer valList = (FieldValueContainer) selection.getFirstElement();
				// A container counts only when it holds a single value. That value is returned, so
				// actions can treat a single field row as its value.
				if (valList.isSingleValue()) {
					return valList.getSingleValue();
				}
			}
		}
		return null;
	}
	
}

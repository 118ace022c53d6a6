package coined.ui.views.objectview;

import coined.COINEDPlugin;
import coined.ClientContext;
import coined.client.model.FieldValueContainer;
import coined.client.model.MessageViewModel;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.ui.dialogs.EditFieldValueDialog;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.util.Util;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Action that inserts a new value into a field, either before or after
 * the selected value or as an added value.
 */
final class InsertValueAction extends Action implements ISelectionChangedListener {
	
	private final ObjectDetailsContainer container;

	/** 1 inserts before the selected value, 2 after it, anything else adds a value */
	private int insertAtPos = 0;
	
	/**
	 * The action registers on the viewer so that its enabled state follows the selection. Its
	 * initial enabled state follows the current selection.
	 */
	public InsertValueAction(ObjectDetailsContainer container, int insertAtPos) {
		String actionText = null;
		String toolTip = null;
		this.container = container;
		this.insertAtPos = insertAtPos;
		switch(insertAtPos) {
			case 1: 
				actionText = "Insert Before";
				setImageDescriptor(COINEDPlugin.getIconDescriptor("insertBefore.gif"));
				toolTip = "Insert a new value before the selected item";
				break;
			case 2: 
				actionText = "Insert After";
				setImageDescriptor(COINEDPlugin.getIconDescriptor("insertAfter.gif"));
				toolTip = "Insert a new value after the selected item";
				break;
			default: 
				actionText = "Add Value";
				setImageDescriptor(COINEDPlugin.getIconDescriptor("plus.gif"));
				toolTip = "Opens a dialog for creating a new value";
				break;
		}
		setText(actionText);
		setToolTipText(toolTip);
		setEnabled(!this.container.viewer.getSelection().isEmpty());
		this.container.viewer.addSelectionChangedListener(this);
	}

	@Override
	public void run() {
		IStructuredSelection selection = (IStructuredSelection) container.viewer.getSelection();
		createFieldValue(selection.getFirstElement());
	}
	
	public void selectionChanged(SelectionChangedEvent event) {
		// After a selection event, an empty selection disables the action.
		setEnabled(!event.getSelection().isEmpty());
	}

	@SuppressWarnings("unchecked")
	private void createFieldValue(Object item) {
		CFieldValue selVal = null;
		CFieldValue newVal = new CFieldValue();
		Set<CFieldValue> valuesToUpdate = null;
		
		if (item instanceof CFieldValue) {
			selVal = (CFieldValue) item;
			newVal.setFieldID(selVal.getFieldID());
			newVal.setParentObj(selVal.getParentObj());
			
			// Keys are set and shifted only for Insert Before and Insert After on array values.
			// Otherwise no key is set here.
			if (insertAtPos > 0 && getModel().getField(selVal).getCardinality() == 2) {
				// checks the key and sets a new key
				valuesToUpdate = determineKey(selVal, newVal);
			}
		}
		// field container: for a vector the container size is used as the new key
		else if (item instanceof FieldValueContainer) {
			FieldValueContainer valList = (FieldValueContainer) item;	
			newVal.setParentObj(valList.getObjID());
			newVal.setFieldID(valList.getField().getID());
			// Array values are appended at the end. For example, with 3 values the new key is "3".
			// Other cardinalities leave the key to the dialog.
			if (valList.getField().getCardinality() == 2) {
				newVal.setKey(Integer.toString(valList.size()));
			}
		}
		
		editValue(newVal, valuesToUpdate);
	}

	/**
	 * Opens the dialog for the new value and stores the shifted values if it was confirmed.
	 * @param newVal the value to edit
	 * @param valuesToUpdate values whose keys were changed, may be null
	 */
	public void editValue(CFieldValue newVal, Set<CFieldValue> valuesToUpdate) {
		EditFieldValueDialog dialog = null;
		dialog = new EditFieldValueDialog(
				container.viewer.getControl().getShell(), 
				newVal, getModel());
		int result = dialog.open();
		// Shifted keys are sent to the server only when the dialog ends with OK. After a cancel,
		// the key changes made in determineKey are undone on the client values.
		if (result == Dialog.OK && 
				valuesToUpdate != null && valuesToUpdate.size() != 0) {
			for (CFieldValue val : valuesToUpdate) 
				try {
					ClientContext.getInstance().getServer().updateCFieldValue(val);
				} catch (RemoteException e) {
					// A failure is printed, and the remaining values are still sent.
					e.printStackTrace();
				}
		} else if (result != Dialog.OK && valuesToUpdate != null) {
			for (CFieldValue val : valuesToUpdate)
				val.setKey(Integer.toString(Integer.parseInt(val.getKey()) - 1));
		}
	}

	/**
	 * Sets the key of the new value and shifts the keys of the following values.
	 * @param selVal the selected value
	 * @param newVal the new value
	 * @return the values whose keys were changed
	 */
	public Set<CFieldValue> determineKey(CFieldValue selVal, CFieldValue newVal) {
		CField field = getModel().getField(selVal);
		// The selected key must parse as an int. A non-numeric map key throws
		// NumberFormatException.
		int keyOfSelected = Integer.parseInt(selVal.getKey());
		Set<CFieldValue> valuesToUpdate = new HashSet<CFieldValue>();
		FieldValueContainer valList = getModel().getFieldValueContainer(selVal.getParentObj(), field.getID());
		// If the model has no container, the key stays unset and an empty set is returned.
		if (valList != null) {
			// check for empty container
			if (valList.size() == 0) {
				newVal.setKey("0");
				return valuesToUpdate;
			} 
			
			if (insertAtPos == 0) {
				newVal.setKey(Integer.toString(valList.size()));
				return valuesToUpdate;
			}
			
			// determine the key of the new fieldValue
			newVal.setKey(insertAtPos == 1 ? 
					selVal.getKey() : Integer.toString(keyOfSelected + 1));
			int newValueKey = Integer.parseInt(newVal.getKey());
		
			Iterator iterator = valList.iterator();
			// Every value whose key is at least the new key moves up by one. With keys 0 to 4 and
			// new key 3, keys 3 and 4 become 4 and 5, which frees key 3.
			while (iterator.hasNext()) {
				CFieldValue v = (CFieldValue) iterator.next();
				int keyToCheck = Integer.parseInt(v.getKey());
				switch(Integer.signum(Util.compare(keyToCheck, newValueKey))) {
				case 0:
				case 1:
					keyToCheck++;
					// The values from the iterator are changed in place, before the dialog is even
					// opened.
					v.setKey(Integer.toString(keyToCheck));
					valuesToUpdate.add(v);
				}
			}
		}
		return valuesToUpdate;
	}
	
	/**
	 * @return the current used model
	 */
	private MessageViewModel getModel() {
		return ClientContext.getModel();
	}

	
}

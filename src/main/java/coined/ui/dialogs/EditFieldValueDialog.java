/*
 * Edits one field value of an object in a JFace dialog that shows the field's type, its name or
 * key, and a value combo. The constructor registers the dialog for object messages and close
 * unregisters it. For type 0 the combo holds free text; otherwise it lists the objects of the
 * field's type and is rebuilt on the display thread when a matching object is added, changed or
 * deleted. okPressed reads the inputs into a new value, creates or updates it on the server, and
 * updates the field when a type -1 field resolves to the assigned object's class.
 */
package coined.ui.dialogs;

import coined.COINEDServer;
import coined.ClientContext;
import coined.client.model.ViewModel;
import coined.messaging.listener.client.ObjectListener;
import coined.messaging.msg.CoidMessage;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CObject;

import java.rmi.RemoteException;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditFieldValueDialog extends Dialog  implements ObjectListener {

	private Text nameField;
	private Text typeField;
	private Combo valueField;

	private CFieldValue fieldValue;
	private CField field;
	private ClientContext ctx = ClientContext.getInstance();

	private static final String INTERNAL_ERROR = "Internal Error";
	private static final String INVALID_INPUT = "Invalid Input";

	private List<CObject> objList = null;
	private boolean isUpdate = true;
	private ViewModel model = null;

	private boolean isModified;

	public EditFieldValueDialog(Shell parentShell, CFieldValue value, ViewModel model) {
		super(parentShell);
		
		// ID 0 marks a value that is not yet stored, so okPressed calls createCFieldValue instead
		// of updateCFieldValue.
		if(value.getID() == 0) {
			isUpdate = false;
		}
		fieldValue = value;
		
		this.model = model;
		field = model.getField(value.getParentObj(), value.getFieldID());

		// The listener stays registered until close runs, which is where it is removed.
		ctx.getMsgController().addObjectListener(this);

	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Edit Field Value");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 20;
		layout.marginHeight = 20;

		composite.setLayout(layout);

		new Label(composite, SWT.NONE).setText("Type: ");
		typeField = new Text(composite, SWT.BORDER);
		typeField.setText(model.getTypeName(field.getType()));
		typeField.setEnabled(false);
		setGridData(typeField);

		// Cardinality above 1 shows the value's key instead of the field name; only cardinality 3
		// lets the key be edited, and okPressed then rejects an empty key.
		new Label(composite, SWT.NONE).setText(field.getCardinality() > 1 ? "Key: " : "Name: ");
		nameField = new Text(composite, SWT.BORDER);
		nameField.setText(field.getCardinality() > 1 ? fieldValue.getKey() : field.getName());
		nameField.setEnabled(field.getCardinality() == 3);
		setGridData(nameField);

		new Label(composite, SWT.NONE).setText("Value: ");
		
		// type 0 holds a plain string value, any other type refers to objects
		if (field.getType() == 0L) {
			valueField = new Combo(composite, SWT.BORDER);
			// Index 0 always means null and index 1 holds the current text, so a value "abc" gives
			// items ["null", "abc"] with index 1 selected, while a null value selects index 0 over
			// an empty index 1.
			valueField.add("null", 0);

			String valStr = (fieldValue.getValue() != null) ? fieldValue.getValue() : "";
			valueField.setText(valStr);
			valueField.add(valStr, 1);

			if (fieldValue.getValue() == null) {
				valueField.select(0);
			} else {
				valueField.select(1);
			}
		}else{
			valueField = new Combo(composite,SWT.READ_ONLY | SWT.BORDER);
			refreshObjList();
		}

		valueField.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {
				isModified = true;
			}

		});


		setGridData(valueField);

		return composite;
	}

	private void refreshObjList(){
		objList = model.getObjectsByType(field.getType());

		String[] items = new String[objList.size()+1];
		items[0] = "null";

		// Starts at 0 for a null value and at -1 otherwise, so a stored ID matching no listed
		// object leaves nothing selected. Example: objects A (ID 5) and B (ID 7) with value "7"
		// give ["null", "A", "B"] and select index 2.
		int oldValueIndex = (fieldValue.getValue() != null) ? -1:0;
		for(int i=0;i<objList.size();++i){
			items[i+1] = objList.get(i).getName();
			if (fieldValue.getValue() != null) {
				long objID = Long.parseLong(fieldValue.getValue());
				if(objID == objList.get(i).getID()) {
					oldValueIndex = i+1;
				}
			}
			
		}
		valueField.setItems(items);
		valueField.select(oldValueIndex);
	}

	@SuppressWarnings("static-access")
	private void setGridData(Control field){
		GridData data = new GridData(GridData.FILL, GridData.CENTER, true, false);
		// The width hint is 150 dialog units converted to pixels with this control's own font
		// metrics.
		data.widthHint = this.convertHorizontalDLUsToPixels(getFontMetrics(field), 150);
		field.setLayoutData(data);
	}

	private FontMetrics getFontMetrics(Control control) {
		// The GC is disposed right after reading the metrics because it holds a native graphics
		// resource.
		GC gc = new GC(control);
		gc.setFont(control.getFont());
		FontMetrics fm = gc.getFontMetrics();
		gc.dispose();
		return fm;
	}

	public String getName() {
		String name = nameField.getText();
		if (name == null) {
			return "";
		} else {
			return name;
		}
	}

	public String getValue() {
		int i = valueField.getSelectionIndex();
		if (field.getType() == 0L) {
			// Index -1 covers text typed into the editable combo that matches no item; it is
			// returned as entered.
			if (i == -1 || i == 1) {
				String str = valueField.getText();
				if (str == null) {
					return "";
				} else {
					return str;
				}
			}else{
				return null;
			}
		}else{
			if (i == 0 || i == -1) {
				return null;
			}else{
				// Item 0 is the "null" entry, so combo index i maps to objList index i-1.
				long selectedID = objList.get(i-1).getID();
				return Long.toString(selectedID);
			}
		}
	}

	public String getType() {
		String type = typeField.getText();
		if (type == null) {
			return "";
		}
		else {
			return type;
		}
	}

	@Override
	protected void okPressed() {

		ClientContext ctx = ClientContext.getInstance();
		COINEDServer server = ctx.getServer();

		CFieldValue newValue = new CFieldValue();
		// Edits go to a new CFieldValue and a new CField filled by copyFrom, so fieldValue and
		// field are never passed to their setters here.
		newValue.copyFrom(fieldValue);

		CField tmpField = new CField();
		tmpField.copyFrom(field);

		String valStr = getValue();
		newValue.setValue(valStr);

		if(field.getCardinality() == 3){
			if(getName().equals("")){
				showError(INVALID_INPUT, "Please enter a key");
				return;
			}else{
				newValue.setKey(getName());
			}
		}

		// Any change in the value combo resets the last assignment source and its kind to 0.
		if(isModified){
			newValue.setLastAssignmentSrc(0L);
			newValue.setLastAssignmentSrcKind(0);
		}

		// a field of type -1 takes the type of the value actually assigned
		if(field.getType() == -1L) {
			// Example: value "42" naming an object of class 9 sets type 9; a null or non-numeric
			// value makes parseLong throw, giving type 0; an unknown ID keeps -1, so no field
			// update is sent.
			long typeID = -1L;
			try {
				long objID = Long.parseLong(valStr);
				CObject obj = model.getObject(objID);
				if(obj != null) {
					typeID = obj.getClassID();
				}				
			}catch(NumberFormatException e) {
				typeID = 0L;
			}
			tmpField.setType(typeID);
		}

		try {			
			if(isUpdate){
				server.updateCFieldValue(newValue);
			} else {
				long id = server.createCFieldValue(newValue);
				newValue.setID(id);
			}
			// Only a type -1 field that resolved to another type differs here, so other fields are
			// never sent to updateCField.
			if(tmpField.getType() != field.getType()){
				server.updateCField(tmpField);
			}

		} catch (RemoteException e) {
			// On a remote failure the dialog shows the error and closes without super.okPressed.
			showError(INTERNAL_ERROR, "updating field failed");
			System.out.println(e.getMessage());                                                   
			e.printStackTrace();
			close();
			return;
		}
		super.okPressed();
	}

	private void showError(String title, String message){
		MessageDialog.openError(getShell(), title, message);
	}


	@Override
	public void objectAdded(CoidMessage msg) {
		updateObject(msg);
	}

	private void updateObject(CoidMessage msg) {
		CObject o = model.getObject(msg.getID());
		// Only messages about objects whose class equals the field type rebuild the list.
		if(field.getType() == o.getClassID()){
			refreshObjListThread();
		}
	}

	private void refreshObjListThread() {
		// The rebuild is queued with asyncExec onto the display thread; the combo may be disposed
		// before it runs, so disposal is checked again inside.
		if(valueField.isDisposed()) {
			return;
		}
		valueField.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if(valueField.isDisposed()) {
					return;
				}
				refreshObjList();
			}			
		});
	}

	@Override
	public void objectDeleted(CoidMessage msg) {
		updateObject(msg);
	}

	@Override
	public void objectModified(CoidMessage msg) {
		updateObject(msg);
	}

	@Override
	public void objectActivated(CoidMessage msg) {
		//Do nothing in this case
	}
	
	@Override
	public boolean close() {
		// Removing the listener first stops further object messages from reaching this dialog once
		// it closes.
		ctx.getMsgController().removeObjectListener(this);
		return super.close();
	}
}

package coined.ui.dialogs;

import coined.COINEDServer;
import coined.ClientContext;
import coined.client.model.MessageViewModel;
import coined.server.model.CClass;
import coined.server.model.MsgParam;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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

public class CreateNewMsgParamDialog extends Dialog {
	
	private Text nameField;
	private Text valueField;
	private Control typeWidget;
	/**
	 * The item that is being created or edited. It is only modified when "OK" is pressed.
	 */
	private MsgParam currentItem;
	private String currentName = "";
	private String currentType = "";
	private String currentValue = "";
	/**true if this dialog has been opened to update an existing entry, else false*/
	private boolean isUpdate = false;
	/**true if an item is being created or modified locally, false if the contents of an existing messageParameter are being viewed*/
	private boolean isLocal = false;
	/**true if server object(s) will be created or updated at the time "OK" is pressed*/
	private boolean makeServerCall = false;
	/**true if the param is an out-param of the current message - required for determining whether changing the type is allowed*/
	private boolean isOutParam = false;
	private static final String INTERNAL_ERROR = "Internal Error";
	private static final String INVALID_INPUT = "Invalid Input";
	private long currentTypeID;
	private boolean valIsModified;
	private boolean typeChangingAllowed = false;
	private HashMap<Long, CClass> allTypes;
	private ArrayList<CClass> typesInComboOrder;
	private Label objWarning;
	
	/**	
	 * @param parentShell the shell of the parent window, in which the Dialog will be displayed
	 * @param param a MsgParam to be edited or whose attributes are to be edited 
	 * @param model the ViewModel from which information about the types is retrieved
	 * @param makeServerCall true if any changes made by the user in the dialog should be processed by the server
	 */
	public CreateNewMsgParamDialog(Shell parentShell, MsgParam param, MessageViewModel model, boolean makeServerCall ) {
		// If model or param is null an error is shown and every field keeps its default, so
		// currentItem stays null and okPressed only closes the dialog.
		super(parentShell);
		String message = null;
		if(model == null)
			message = " Model is null";
		else if(param == null)
			message = " Param is null";
		
		if(message != null) {
			MessageDialog.openError(parentShell, "Error", INTERNAL_ERROR + message);
			return;
		}
		this.currentItem = param;
		this.makeServerCall = makeServerCall;
		// A param counts as an out-param exactly when no server call is made. This flag decides
		// whether the name, type and value can be edited.
		this.isOutParam = !makeServerCall;
		// An entry is an update if it has a positive ID, or if it is a non-local param not bound
		// to a method parameter that already holds a value. getValue() must not be null on that
		// path.
		if(param.getID() > 0 ||( !param.isLocal() && param.getMethodParamID() == 0 && param.getValue().length()>0))
			this.isUpdate = true;
		
		MsgParam p = param;
		// Type -2 is kept without asking the model. Only a non-negative type fills in type, name
		// and value below; otherwise they stay empty.
		currentTypeID = p.getType() == -2 ? -2 : model.getTypeID(p);
		this.isLocal = p.isLocal();
		if(currentTypeID >= 0){
			// Index 0 is the type, 1 the name and 2 the value; null entries become empty strings.
			String[] strArray = model.getTypeNameValue(p);
			currentType = strArray[0]==null ? "" : strArray[0]; //the order of the strings in the array is fixed
			currentName = strArray[1]==null ? "" : strArray[1];
			currentValue = strArray[2]==null ? "" : strArray[2];			
		} 
		// Must run after isOutParam, isUpdate and isLocal are set, because it reads them. allTypes
		// is loaded only when the type may change, and only the combo branch reads it.
		typeChangingAllowed = typeChangingIsAllowed();
		if(typeChangingAllowed)
			allTypes = model.getClasses();
	}
	
	private FontMetrics getFontMetrics(Control control) {
		GC gc= new GC (control);
		gc.setFont (control.getFont());
		FontMetrics fm = gc.getFontMetrics();
		gc.dispose();
		return fm;
		}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		String updateOrNew = this.isUpdate ? "Edit " : "Create New ";
		String paramOrField = this.isLocal ? "Local Variable" : "Message Parameter";
		newShell.setText(updateOrNew + paramOrField);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 20;
		layout.marginHeight = 20;
		composite.setLayout(layout);
		
		//type
		new Label(composite, SWT.NONE).setText("Type: ");
		if(typeChangingAllowed) {
			final Combo typeCombo = new Combo(composite, SWT.READ_ONLY | SWT.BORDER);
			typeWidget = typeCombo;
			typeCombo.setEnabled(!this.isUpdate);
			setGridData(typeCombo, 1);			
			typesInComboOrder = new ArrayList<CClass>();
			// Index 0 is String. It gets a null placeholder in typesInComboOrder so that list and
			// combo indices stay equal.
			typeCombo.add("String", 0);
			typesInComboOrder.add(null);
			int curParamTypeIndex = -1;
			int i = 1;
			// The order follows the map's iteration. Anonymous classes are skipped and do not
			// advance i, so the third non-anonymous class lands at index 3.
			for(CClass c : allTypes.values()) {
				if(!c.isAnonymous()) {
					typesInComboOrder.add(i,c);
					typeCombo.add(c.getReadableName(), i);
					if(c.getID()==currentTypeID)
						curParamTypeIndex=i;
					i++;
				}
			}
			// Only items with a non-zero ID get a preselection, and type 0 maps to the String
			// entry. If the type isn't found, the index stays -1 and SWT ignores the out-of-range
			// select.
			if(currentItem.getID() != 0) {
				switch((int)currentTypeID) {
				case 0:
					curParamTypeIndex = 0;
					break;
				}
				typeCombo.select(curParamTypeIndex);
			}
			typeCombo.addSelectionListener(new SelectionListener() {
	
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
	
				@Override
				public void widgetSelected(SelectionEvent e) {
					// A value can be typed only while String is chosen.
					setValueFieldStatus(typeCombo.getSelectionIndex() == 0);
				}			
			});
		} else {
			final Text typeField = new Text(composite, SWT.BORDER);
			this.typeWidget = typeField;
			typeField.setText(currentType);
			typeField.setEnabled(false);
			setGridData(typeField, 1);			
		}
		
		//name
		new Label(composite, SWT.NONE).setText("Name: ");
		nameField = new Text(composite, SWT.BORDER);
		nameField.setText(currentName);
		// The name is editable for local variables and for out-params not bound to a method
		// parameter.
		nameField.setEnabled(isLocal || (isOutParam && currentItem.getMethodParamID()==0));
		setGridData(nameField, 1);
		objWarning = new Label(composite, SWT.WRAP);
		objWarning.setText("Object Values cannot be changed manually. Use Drag'n Drop in MainWindow instead");
		setGridData(objWarning, 2);
		//value
		new Label(composite, SWT.NONE).setText("Value: ");
		valueField = new Text(composite, SWT.BORDER);
		valueField.setText(currentValue);
		setValueFieldStatus(currentTypeID == 0 && (isLocal || isOutParam)); 
		setGridData(valueField, 1);	
		// The listener is added after the initial setText, so filling in the current value does
		// not count as a user change.
		valueField.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				valIsModified = true;
			}
		});
		return composite;
	}
	
	void setValueFieldStatus(boolean enable) {
		this.valueField.setEnabled(enable);
		// The warning appears only when the value is locked and the param has no last assignment
		// source (0 or less).
		this.objWarning.setVisible(!enable && currentItem != null && currentItem.getLastAssignmentSrc() <= 0);
	}
	
	private boolean typeChangingIsAllowed() {
		//if this is an existing global message, no param is allowed to be changed to a different type
		//if this is a local variable, only ones that aren't assigned from anywhere can be changed.
		if((isOutParam && !isUpdate && currentItem.getMethodParamID() <= 0) || (isLocal && !isUpdate && currentItem.getLastAssignmentSrc()==0))
			return true;
		else
			return false;
	}
	
	private void setGridData(Control field, int horizontalSpan) {
		GridData data = new GridData (SWT.FILL,GridData.CENTER,true,false);
		data.horizontalSpan = horizontalSpan;
		data.widthHint = convertHorizontalDLUsToPixels(getFontMetrics(field), 150);
		field.setLayoutData(data);
	}
	
	public String getName() {
		if(nameField.getText()==null)
			return "";
		return nameField.getText();
	}
	
	/**
	 * Returns the ID of the selected type, 0 for String, or -1 if there is no selection; if the type isn't editable, always returns -1
	 * @return	the ID of the selected type, 0 for String, or -1 if there is no selection; if the type isn't editable, always returns -1
	 */
	public long getType() {
		if(typeWidget instanceof Text)
			return -1;
		Combo typeCombo = (Combo) typeWidget;
		int i = typeCombo.getSelectionIndex();
		// Index 0 is String (ID 0) and -1 means no selection; both are returned as the index
		// itself.
		if(i > 0)
			return typesInComboOrder.get(typeCombo.getSelectionIndex()).getID();
		else
			return i;
	}
	
	public String getType(Text typeField) {
		if(typeField.getText()==null)
			return "";
		return typeField.getText();
	}
	
	public String getValue() {
		if(valueField.getText()==null)
			return "";
		return valueField.getText();
	}

	@Override
	protected void okPressed() {
		if(currentItem==null) {
			showError(INTERNAL_ERROR, "Fatal error - your request can't be processed");
			this.close();
			return;
		}
		// View-only params skip validation and all changes, and just close.
		if(isLocal || isOutParam) {
			if(getName().equals("")) {
				showError(INVALID_INPUT, "Please enter a name");
				return;
			}
			if( typeChangingIsAllowed()) {
				if(getType() == -1) {
					showError(INVALID_INPUT, "Please select a type");
					return;
				}
				currentItem.setType(this.getType());
				// Keeps currentTypeID in step with the chosen type, so the value below is stored
				// only if String was picked.
				currentTypeID = currentItem.getType();
			}
			ClientContext ctx = ClientContext.getInstance();
			COINEDServer server = ctx.getServer();
			currentItem.setName(this.getName());

			if(currentTypeID == 0) {
				currentItem.setValue(this.getValue());
			}
			if(valIsModified) {
				// A manually edited value replaces whatever assignment source the param had.
				currentItem.setLastAssignmentSrc(0);
				currentItem.setLastAssignmentSrcKind(0);
			}
			if(makeServerCall){
				// currentItem already carries the new name, type and value here. If the remote
				// call fails, the dialog stays open with those changes in place.
				try {
					if(this.isUpdate) {
						System.out.println("Item will be updated " + currentItem.getID() + ", " + currentItem.getValue());
						server.updateMsgParam(currentItem);
						
					} else {
						System.out.println("Item will be created " + currentItem.getID() + ", " + currentItem.getValue());
						long id = server.createMsgParam(currentItem);
						currentItem.setID(id);
					}
				} catch (RemoteException e) {
					showError(INTERNAL_ERROR, "updating param failed");
					System.out.println(e.getMessage());
					e.printStackTrace();
					return;
				}
			}
		}
		super.okPressed();
	}
	
	private void showError(String title, String message) {
		MessageDialog.openError(getShell(), title, message);		
	}
	
}

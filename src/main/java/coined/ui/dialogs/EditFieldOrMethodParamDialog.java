/*
 * Shows a modal form for editing the name and type of a CField or CMethodParam, and also the
 * cardinality when the item is a field. The constructor copies the item's current values.
 * createDialogArea builds the widgets and preselects the stored type. okPressed checks the input
 * and writes it back to the same item before the dialog closes. The combo index and
 * typesInComboOrder share one index space, so getType can turn the selected row back into a type
 * ID.
 */
package coined.ui.dialogs;

import coined.client.model.ViewModel;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CMethodParam;
import coined.server.model.ModelItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditFieldOrMethodParamDialog extends Dialog {
	
	private Text nameField;
	Combo typeField;
	/**
	 * Kept at the same indices as typeField: rows 0 and 1 hold null for "Any Type" and "String",
	 * and each later row holds its CClass.
	 */
	private ArrayList<CClass> typesInComboOrder;
	/**true if this dialog has been opened to update an existing entry, else false*/
	private boolean isUpdate = false;
	private ViewModel model = null;
	private ModelItem currentItem; //changes are only written to this item when OK is clicked
	private String currentName;
	private long currentType;
	private Button[] cardRadios;
	/**
	 * Stays -1 unless the item is a CField; createDialogArea checks this to decide whether to show
	 * the collection controls.
	 */
	private int currentCard = -1;
	
	private static final String INTERNAL_ERROR = "Internal Error";
	private static final String INVALID_INPUT = "Invalid Input";
	
	
	public EditFieldOrMethodParamDialog(Shell parentShell, ModelItem param, ViewModel model) {
		super(parentShell);
		this.model = model;
		this.currentItem = param;
		this.isUpdate = param.getID() != 0;
		
		if(param instanceof CMethodParam) {
			CMethodParam p = (CMethodParam) param;
			this.currentName = p.getName()!=null ? p.getName() : "";
			this.currentType = p.getType();
		}
		if(param instanceof CField) {
			CField p = (CField) param;
			this.currentName = p.getName()!=null ? p.getName() : "";
			this.currentType = p.getType();
			this.currentCard = p.getCardinality();
		}
	}
	
	private FontMetrics getFontMetrics(Control control) {
		// A GC holds a native resource, so it is disposed once the metrics are read.
		GC gc= new GC (control);
		gc.setFont (control.getFont());
		FontMetrics fm = gc.getFontMetrics();
		gc.dispose();
		return fm;
		}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		String updateOrNew = this.isUpdate ? "Update " : "Create New ";
		String paramOrField = (currentItem instanceof CField) ? "Field" : "Method Parameter";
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
		typeField = new Combo(composite, SWT.READ_ONLY | SWT.BORDER);
		typeField.setEnabled(true);
		setGridData(typeField);
		
		HashMap<Long, CClass> allTypes = model.getClasses();
		typesInComboOrder = new ArrayList<CClass>();
		int curParamTypeIndex = -1;
		// Counting starts at 2 because two fixed rows are inserted in front of the classes after
		// this loop.
		int i = 2;
		for(CClass c : allTypes.values()) {
			if(!c.isAnonymous()) {
				typesInComboOrder.add(c);
				typeField.add(c.getReadableName());
				if(c.getID()==currentType)
					curParamTypeIndex=i;
				i++;
			}
		}
		// Inserting at index 0 twice leaves "Any Type" at 0 and "String" at 1, and shifts every
		// class down by two.
		typeField.add("String", 0);
		typeField.add("Any Type", 0);
		typesInComboOrder.add(0,null);
		typesInComboOrder.add(0,null);
		// Only existing items are preselected. Type -1 maps to row 0 and type 0 maps to row 1. If
		// no class matched, the index stays -1; Combo.select ignores out-of-range indices, so no
		// row is selected.
		if(currentItem.getID() != 0) {
			switch((int)currentType) {
			case -1:
				curParamTypeIndex = 0;
				break;
			case 0:
				curParamTypeIndex = 1;
				break;
			}
			typeField.select(curParamTypeIndex);
		}
		
		//check whether it is a field and show Collection options if so
		if(currentCard != -1)
			createCollectionButtons(composite);		
		
		//name
		new Label(composite, SWT.NONE);
		// Empty labels fill both cells of a two-column grid row, which leaves a blank row above
		// the name.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE).setText("Name: ");
		nameField = new Text(composite, SWT.BORDER);
		nameField.setText(currentName);
		setGridData(nameField);
		
		return composite;
	}
	
	private void createCollectionButtons(Composite composite) {
		//cardinality
		new Label(composite, SWT.NONE);

		Group radioGroup1 = new Group(composite,SWT.SHADOW_NONE);
		RowLayout l = new RowLayout(SWT.HORIZONTAL);
		radioGroup1.setLayout(l);
	    GridData gd = new GridData(SWT.FILL, SWT.TOP, true, true);
	    radioGroup1.setLayoutData(gd);

	    // Index 0 is a check box. Indices 1 and 2 are radio buttons in the same Group, so SWT lets
	    // only one of them be selected.
	    cardRadios = new Button[3];
	    cardRadios[0] = new Button(radioGroup1, SWT.CHECK);
	    
		cardRadios[0].setText("Collection");
		// The stored cardinality sets the controls: 2 checks Collection and selects Array, 3
		// checks Collection and selects Map, and 1 leaves all unchecked.
		cardRadios[0].setSelection(currentCard > 1);
		cardRadios[1] = new Button(radioGroup1, SWT.RADIO);
		cardRadios[1].setText("Array");
		cardRadios[1].setSelection(currentCard==2);
		cardRadios[1].setEnabled(cardRadios[0].getSelection());
		cardRadios[2] = new Button(radioGroup1, SWT.RADIO);
		cardRadios[2].setSelection(currentCard == 3);
		cardRadios[2].setEnabled(cardRadios[0].getSelection());
		cardRadios[2].setText("Map");
		radioGroup1.layout();
		
		cardRadios[0].addSelectionListener(new SelectionAdapter() {
			@Override
            public void widgetSelected(SelectionEvent e) {
                // The radios can only be used while Collection is checked; their selection is kept
                // while they are disabled.
                cardRadios[1].setEnabled(cardRadios[0].getSelection());
				cardRadios[2].setEnabled(cardRadios[0].getSelection());
            }
        });
	}
	
	private void setGridData(Control field) {
		GridData data = new GridData (SWT.FILL,GridData.CENTER,true,false);
		// The width hint is 150 horizontal dialog units, converted with this control's font.
		data.widthHint = convertHorizontalDLUsToPixels(getFontMetrics(field), 150);
		field.setLayoutData(data);
	}
	
	public String getName() {
		if(nameField.getText()==null)
			return "";
		return nameField.getText();
	}
	
	public long getType() {
		int i = typeField.getSelectionIndex();
		// Row 0 gives -1 ("Any Type"), row 1 gives 0 ("String"), and row 2 or higher gives that
		// class's ID. With no selection, -1 - 1 gives -2.
		if(i > 1)
			return typesInComboOrder.get(typeField.getSelectionIndex()).getID();
		else
			return i-1;
	}
	
	public int getCardinality() {
		int card = 1; //single
		// When Collection is checked and Array is not selected, the result is 3 (map), even if Map
		// is also unselected.
		if(cardRadios[0].getSelection()) {
			if(cardRadios[1].getSelection())
				card = 2; //array
			else card = 3; //map
		}
		return card;
	}
	
	
	@Override
	protected void okPressed() {
		if(currentItem==null) {
			showError(INTERNAL_ERROR, "Fatal error - your request can't be processed");
			this.close();
			return;
		}
		if(getName().equals("")) {
			showError(INVALID_INPUT, "Please enter a name");
			return;
		}
		// Only the no-selection value -2 is rejected; -1 ("Any Type") is accepted.
		if(getType() < -1) {
			showError(INVALID_INPUT, "Please select a type");
			return;
		}
		if(currentItem instanceof CMethodParam) {
			CMethodParam p = (CMethodParam) currentItem;
			p.setName(this.getName());
			p.setType(this.getType());
		}
		if(currentItem instanceof CField) {
			CField p = (CField) currentItem;
			p.setName(this.getName());
			p.setType(this.getType());
			// cardRadios is only created for fields, so reading the cardinality here only happens
			// for a CField.
			p.setCardinality(this.getCardinality());
		}
		super.okPressed();
	}
	
	private void showError(String title, String message) {
		MessageDialog.openError(getShell(), title, message);		
	}

}

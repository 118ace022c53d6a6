/*
 * Dialog for choosing a project name: an editable drop-down lists the given names, and the user
 * may also type a new one. The list is filled after the contents are built, and the first name is
 * preselected. OK accepts only text that is not blank, stores it for getResult and closes; blank
 * text shows an error and keeps the dialog open.
 */
package coined.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SelectProjectDialog extends Dialog {
	
	private static final String INVALID_INPUT = "Invalid Input";
	private static final String TITLE = "Select Project";
	private static final String MESSAGE = "Please choose an existing Project from the list, or create a new one by entering a new project name. ";
	private String title = TITLE;
	private String message = MESSAGE;
	private String label = "Project Names";
	
    private String result;
    private Combo combo;
    private String [] items = null;


	public SelectProjectDialog(Shell parentShell, String[] items) {
        super(parentShell);
        // A null array becomes empty so initializeWidgets can read its length and fill the combo
        // without a null check.
        if (items == null) {
        	items = new String[0];
        }
        this.items = items;
	}

	protected Control createDialogArea(Composite parent) {
        if (title != null) {
            getShell().setText(title);
        }
	    Composite comp = (Composite) super.createDialogArea(parent);
	    
	    GridLayout layout = new GridLayout(2, false);
	    layout.marginWidth = 15;
	    layout.marginHeight = 15;
	    comp.setLayout(layout);

	    if (message != null) {
		    Label msg = new Label(comp, SWT.WRAP);
		    // The trailing newline and space add a blank line between the message and the combo.
		    msg.setText(message + "\n ");
		    GridData data = new GridData(GridData.FILL_HORIZONTAL);
		    data.horizontalSpan = 2;
		    msg.setLayoutData(data);
	    }

	    Label lab = new Label(comp, SWT.NONE);
	    lab.setText(label);

	    // DROP_DOWN without READ_ONLY keeps the combo editable, so a new project name can be
	    // typed.
	    combo = new Combo(comp, SWT.DROP_DOWN);
	    GridData data = new GridData(GridData.FILL_HORIZONTAL);
	    data.horizontalIndent = 15;
	    data.heightHint = 50;
	    combo.setLayoutData(data);
	    combo.setVisibleItemCount(4);
	    
	    return comp;
	}
	
	 protected Control createContents(Composite parent) {
	        Control control = super.createContents(parent);
	        // Runs after super.createContents because the combo is only created inside it, through
	        // createDialogArea.
	        initializeWidgets();
	        return control;
	    }
	
	 private void initializeWidgets() {
	        combo.setItems(items);
	        if (items.length > 0) {
	        	combo.setText(items[0]);
	        }
	    }

	@Override
	 protected void okPressed()
	 {
	     // Blank is judged on the trimmed text, but the untrimmed text is stored: "  " is
	     // rejected, while " app " is kept with its spaces.
	     String result = combo.getText();
	     if (result == null || result.trim().equals("")) {
	    	 showError(INVALID_INPUT, "Project Name must not be empty");
	     } else {
	    	 this.result = result;
	    	 super.okPressed();
	     }
	 } 
	 
	/**
	 * Null until OK has accepted a name, including after Cancel.
	 */
	public String getResult() {
		return result;
	}
	 
	private void showError(String title, String message) {
	   MessageDialog.openError(getShell(), title, message);
	}
}

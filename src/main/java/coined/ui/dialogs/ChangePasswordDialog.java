/*
 * Modal dialog that changes the current user's password. Three masked fields sit in a two-column
 * grid. On OK the entries are checked against the cached user and against each other, then the
 * changed user is sent to the server. If the remote call fails, the old password is put back on
 * the user object and the dialog closes.
 */
package coined.ui.dialogs;

import coined.COINEDServer;
import coined.ClientContext;
import coined.server.model.User;

import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ChangePasswordDialog extends Dialog {

	private Text oldPasswordField;
	private Text newPasswordField;
	private Text confirmPasswordField;

	private COINEDServer server;
	private User user;
	
	private static final String INTERNAL_ERROR = "Internal Error";
	private static final String INVALID_INPUT = "Invalid Input";
	
	protected ChangePasswordDialog(Shell parentShell, User user) {
		super(parentShell);
		this.user = user;
		this.server = ClientContext.getInstance().getServer();
	}
	
	/**
	 * Measures the control's font with a temporary graphics context, which is disposed at once
	 * because a GC holds a native resource; the metrics feed the dialog-unit conversion.
	 */
	private FontMetrics getFontMetrics(Control control)
	{
		GC gc = new GC(control);
		gc.setFont(control.getFont());
		FontMetrics fm = gc.getFontMetrics();
		gc.dispose();
		return fm;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Change Password");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout(2,false);
		
		layout.marginWidth = 20;
		layout.marginHeight = 20;
		
		composite.setLayout(layout);
		
		// Old password 
		Label label = new Label(composite,SWT.NONE);
		label.setText("Old Password:");
		oldPasswordField = new Text(composite,SWT.BORDER|SWT.PASSWORD);
		
		setGridData(oldPasswordField);
		
		// New password
		label  = new Label(composite,SWT.NONE);
		label.setText("New Password:");
		newPasswordField = new Text(composite,SWT.BORDER|SWT.PASSWORD);
		setGridData(newPasswordField);

		// Confirm password
		label  = new Label(composite,SWT.NONE);
		label.setText("Retype Password:");
		confirmPasswordField = new Text(composite,SWT.BORDER|SWT.PASSWORD);
		setGridData(confirmPasswordField);
		return composite;
	}
	
	private void setGridData(Text field){
		GridData data = new GridData(SWT.FILL,GridData.CENTER,true,false);
		// Converts 150 horizontal dialog units to pixels for the field's font, so the width grows
		// with the font size instead of staying a fixed pixel count.
		data.widthHint =convertHorizontalDLUsToPixels(getFontMetrics(field), 150);
		field.setLayoutData(data);
	}
	

	/**
	 * Returns an empty string in place of null, so the equals checks in okPressed need no null
	 * test; the other two getters follow the same rule.
	 */
	public String getOldPassword(){
		if(oldPasswordField.getText()==null)
			return "";
		
		return oldPasswordField.getText();
	}
	
	public String getNewPassword(){
		if(newPasswordField.getText() == null){
			return "";
		}
		return newPasswordField.getText();
	}
	
	public String getRetypedPassword(){
		if(confirmPasswordField.getText()== null){
			return "";
		}
		return confirmPasswordField.getText();
	}
	
	@Override
	protected void okPressed() {
		
		// With no user there is nothing to update, so the dialog closes instead of waiting for new
		// input.
		if(user == null){
			showError(INTERNAL_ERROR,"Fatal error - your request can't be processed");
			close();
			return;
		}
		// Validate
		
		if(getOldPassword().equals("")){
			showError(INVALID_INPUT,"Please enter your current password");
			return;
		}
		
		// The old password is compared with the password on the cached user object, without a
		// server call.
		if(!getOldPassword().equals(user.getPassword())) {
			showError(INVALID_INPUT,"Wrong password");
			return;
		}
		
		if(getNewPassword().equals("")){
			showError(INVALID_INPUT,"A password must be given");
			return;
		}
		
		if(!getNewPassword().equals(getRetypedPassword())){
			showError(INVALID_INPUT,"Passwords don't match");
			return;
		}
		// Update account
		String currentPassword = user.getPassword();
		user.setPassword(getNewPassword());
		
		try {
			server.updateUser(user);
		} catch (RemoteException e) {
			showError(INTERNAL_ERROR,"Account update failed");
			System.out.println(e.getMessage());
			user.setPassword(currentPassword);
			e.printStackTrace();
			this.close();
			return;
		}
		// Reached only after a successful update; this closes the dialog with the OK return code.
		super.okPressed();
		// User dialog is closed
		
	}
	
	
	private void showError(String title, String message){
		MessageDialog.openError(this.getShell(),title,message);
	}
	
}

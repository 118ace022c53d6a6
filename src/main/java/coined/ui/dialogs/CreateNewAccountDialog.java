/*
 * Collects the details for a new account, registers it with the directory service on the chosen
 * server and then logs the new user in, all behind a progress dialog. While the user types, each
 * field gives its own empty-field feedback in the title area, and canProceed repeats the required
 * checks when OK is pressed. After the operation succeeds, the login details and a changed server
 * address can be written to the plug-in's configuration-scope preferences.
 */
package coined.ui.dialogs;

import coined.ClientContext;
import coined.server.model.User;
import coined.utils.ImageUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class CreateNewAccountDialog extends TitleAreaDialog {

	private Text emailField;
	private Text firstNameField;
	private Text lastNameField;
	private Text nickNameField;
	private Text passwordField;
	private Text verifyPasswordField;
	private Text serverField;
	
	private Button remember;
	
	private static final String MESSAGE = "Please enter the required information to create a new account";
	private static final String  ERROR_SUFFIX = " field must not be empty";

	/**
	 * Resolved once, when the class is loaded, from the shared client context; it is appended to
	 * the server address to form the registration URL.
	 */
	private static final String SERVICE = ClientContext.getInstance().getServiceURI();
	/**
	 * Only when this is true does okPressed write the server address back to the preferences.
	 */
	private  boolean serverModified = false;
	
	// Set when okPressed() is called
	private User user;
	private String server;
	private String password;
	
	public CreateNewAccountDialog(Shell parent) {
		super(parent);
	}

	/**
	 * The banner image is created here and disposed together with the shell, because SWT images
	 * hold native resources that garbage collection does not free.
	 */
	@Override
	public void create() {
		super.create();
		setTitle("Create a new COINED account");
		setMessage(MESSAGE);
		ImageDescriptor imageDesc = ImageUtils.createImageDescriptor("icons/wizBanEarthPeople.gif");
		final Image image = imageDesc.createImage();
		setTitleImage(image);
		getShell().addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				image.dispose();
			}
		});
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The input grid sits between two spacers that take up spare space, which centres it
		// vertically in the dialog area.
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		
		spacer(composite);
		
		createInputSection(composite);
		
		spacer(composite);
		
		return composite;
	}

	private void createInputSection(Composite container) {
		// Sets up the font metrics that the dialog-unit conversion methods depend on.
		initializeDialogUnits(container);
		
		Composite pdata = new Composite(container,SWT.NONE);
		GridLayout layout = new GridLayout(2,false);
		layout.marginHeight = 0;
		layout.marginWidth = 20;
		pdata.setLayout(layout);
		GridData data = new GridData(SWT.FILL,SWT.FILL,true,true);
		pdata.setLayoutData(data);
		// This first label is an empty cell in the two-column grid, so the hint below lands in the
		// right-hand column above the text fields.
		Label label = new Label(pdata,SWT.NONE);
		label = new Label(pdata,SWT.NONE);
		label.setForeground(pdata.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		label.setText("The nickname is used as the user ID for login");
		data = new GridData(SWT.FILL,GridData.END,true,false);
		label.setLayoutData(data);
		
		label = new Label(pdata,SWT.NONE);
		label.setText("Nickname:");
		data = new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		nickNameField = new Text(pdata,SWT.SINGLE|SWT.BORDER);
		nickNameField.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));		
		// Validate: must not be empty
		nickNameField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if(nickNameField.getText().equals("")) {
					setErrorMessage("The nick name "+ERROR_SUFFIX);
				} else {
					setErrorMessage(null);	
				}
			}
		});
		
		label = new Label(pdata,SWT.NONE);
		label.setText("E-mail Address:");
		data= new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		
		emailField = new Text(pdata,SWT.SINGLE|SWT.BORDER);
		emailField.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		// Validate: must not be empty
		emailField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if(emailField.getText().equals("")) {
					setErrorMessage("The e-mail "+ERROR_SUFFIX);
				} else {
					setErrorMessage(null);	
				}
			}
		});
		
		label = new Label(pdata,SWT.NONE);
		label.setText("First Name:");
		data = new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		
		
		firstNameField = new Text(pdata,SWT.SINGLE|SWT.BORDER);
		firstNameField.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		// Validate: must not be empty
		firstNameField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if(firstNameField.getText().equals("")) {
					setErrorMessage("The first name "+ERROR_SUFFIX);
				} else {
					setErrorMessage(null);	
				}
			}
		});
		
		label = new Label(pdata,SWT.NONE);
		label.setText("Last Name:");
		data = new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		lastNameField = new Text(pdata,SWT.SINGLE|SWT.BORDER);
		lastNameField.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		// Validate: must not be empty
		lastNameField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if(lastNameField.getText().equals("")) {
					setErrorMessage("The last name "+ERROR_SUFFIX);
				} else {
					setErrorMessage(null);	
				}
			}
		});
		
		label = new Label(pdata,SWT.NONE);
		label.setText("Password:");
		data = new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		
		passwordField = new Text(pdata,SWT.SINGLE|SWT.BORDER|SWT.PASSWORD);
		passwordField.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		// Validate: must not be empty
		passwordField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if(passwordField.getText().equals("")) {
					setErrorMessage("The password "+ERROR_SUFFIX);
				} else {
					setErrorMessage(null);	
				}
			}
		});
		
		label = new Label(pdata,SWT.NONE);
		label.setText("Repeat Password:");
		data = new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		
		verifyPasswordField = new Text(pdata,SWT.SINGLE|SWT.BORDER|SWT.PASSWORD);
		verifyPasswordField.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		// Validate: just clear possibly existing error message
		verifyPasswordField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if(!verifyPasswordField.getText().equals("")) {
					setErrorMessage(null);	
				}
			}
		});
		
		label = new Label(pdata,SWT.NONE);
		label.setText("Server:");
		data = new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		
		serverField = new Text(pdata,SWT.SINGLE|SWT.BORDER);
		// Pre-filled with the server address that saveServerAddress stored in a previous run.
		serverField.setText(getServerAddressFromPreferenceStore());
		serverField.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
		// Validate: must not be empty
		serverField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				serverModified = true;
				if(serverField.getText().equals("")) {
					setErrorMessage("The serverField"+ERROR_SUFFIX);
				} else {
					setErrorMessage(null);	
				}
			}
		});
		
		label = new Label(pdata,SWT.NONE);
		remember = new Button(pdata,SWT.CHECK);
		
		remember.setText("Remember user ID and password on this computer");
		data = new GridData();
		data.horizontalSpan = 2;
		data.horizontalAlignment = SWT.CENTER;
		remember.setLayoutData(data);
		remember.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Records the checkbox state as soon as it is toggled, before OK is pressed.
				IEclipsePreferences prefs = new ConfigurationScope().getNode("coined.COINEDPlugin");
				prefs.putBoolean("remember", remember.getSelection());
			}
		});
		
	}

	/**
	 * Adds a cell that grabs spare space in both directions; the empty label inside gives it
	 * content to lay out.
	 */
	private void spacer(Composite composite) {
		Composite spacer = new Composite(composite,SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		spacer.setLayout(layout);
		spacer.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		Label label = new Label(spacer,SWT.NONE);
		label.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
	}

	/**
	 * Reads the same configuration-scope node that saveServerAddress and saveLoginInfo write.
	 */
	private String getServerAddressFromPreferenceStore(){
		IPreferenceStore store = new ScopedPreferenceStore(new ConfigurationScope(),"coined.COINEDPlugin");
		return store.getString("server");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void okPressed() {
		// On a failed check, canProceed has already set the message and the focus, so the dialog
		// stays open.
		if(!canProceed()) {
			return;
		}
		// Values are copied from the widgets here because AddUserOperation runs on a worker thread
		// and reads these fields, not the widgets.
		user = createUser();
		server = getServerField();
		password = getPassword();
		
		// Hide the dialog
		getShell().setVisible(false);
		
		try {
			// fork=true runs the operation off the UI thread, and cancelable=false means the user
			// cannot abort it.
			new ProgressMonitorDialog(getShell()).run(true, false, new AddUserOperation());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// Drops everything up to and including the first colon of the cause's text, normally
			// the exception class name. Example: "java.io.IOException: could not connect" becomes
			// " could not connect", which contains "connect" and so gets the network hint. With no
			// colon, indexOf gives -1, i becomes 0 and the whole text is kept.
			String s=  e.getCause().toString();
			int i = s.indexOf(':')+1;
			s = s.substring(i);
			if(s.contains("connect")) {
				s += "\nPlease check your network connection";
			}
			setErrorMessage(s);
			getShell().setVisible(true);
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
			String s = e.getMessage();
			setErrorMessage(s);
			getShell().setVisible(true);
			return;
		} catch (Exception e) {
			System.out.println("Exception caught "+e.getMessage());
			e.printStackTrace();
		}
		
		// Reached when the operation returned normally or the catch above only logged its
		// exception.
		if(remember.getSelection()) {
			saveLoginInfo();
		}
		if(serverModified) {
			saveServerAddress();
		}
		
		super.okPressed();
	}

	/**
	 * Writes the user ID, the password and the remember flag to the plug-in's configuration-scope
	 * store; a failed save is only printed.
	 */
	private void saveLoginInfo() {
		
		ScopedPreferenceStore store = new ScopedPreferenceStore(new ConfigurationScope(),"coined.COINEDPlugin");
		
		store.setValue("userId",getNickName());
		store.setValue("password",getPassword());
		store.setValue("remember", remember.getSelection());
		
		try {
			store.save();
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		
	}

	@SuppressWarnings("deprecation")
	private void saveServerAddress() {
		ScopedPreferenceStore store = new ScopedPreferenceStore(new ConfigurationScope(),"coined.COINEDPlugin");
		store.setValue("server",getServerField());
		try {
			store.save();
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}

	// Create user from the entered/selected values
	private User createUser() {
		// The image is left null and the comment empty; every other property is copied straight
		// from its field.
		User user = new User();
		user.setFirstName(getFirstName());
		user.setLastName(getLastName());
		user.setEmail(getEmail());
		user.setNickName(getNickName());
		user.setImage(null);
		user.setComment("");
		user.setPassword(getPassword());
		return user;
	}

	// Check if OK to proceed
	private boolean canProceed() {
		// Checks run in this order and stop at the first failure, which moves the focus to that
		// field; the e-mail and name fields are not checked here.
		if(getNickName() == null || getNickName().equals("")) {
			setErrorMessage("The nick name "+ERROR_SUFFIX);
			nickNameField.setFocus();
			return false;
		}
		if(getPassword() == null || getPassword().equals("")) {
			setErrorMessage("The password"+ERROR_SUFFIX);
			passwordField.setFocus();
			return false;
		}
		// On a mismatch only the repeat field is cleared, so the user retypes just that one.
		if(!getPassword().equals(getRepeatedPassword())) {
			setErrorMessage("The repeated password doesn't match the password");
			verifyPasswordField.setText("");
			verifyPasswordField.setFocus();
			return false;
		}
		if(getServerField() == null || getServerField().equals("")) {
			setErrorMessage("The serverField"+ERROR_SUFFIX);
			serverField.setFocus();
			return false;
		}
		return true;
	}

	private String getEmail() {
		return emailField.getText();
	}
	
	private String getFirstName() {
		return firstNameField.getText();
	}
	
	private String getLastName() {
		return lastNameField.getText();
	}
	
	private String getNickName() {
		return nickNameField.getText();
	}	
	
	private String getPassword() {
		return passwordField.getText();
	}	
	
	private String getServerField() {
		return serverField.getText();
	}
	
	private String getRepeatedPassword() {
		return verifyPasswordField.getText();
	}


	/**
	 * An inner, non-static class, so it can read the user, server and password fields that
	 * okPressed sets on the enclosing dialog.
	 */
	class AddUserOperation implements IRunnableWithProgress {

		@Override
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			// A total of UNKNOWN shows an indeterminate progress bar, since the remote calls
			// report no progress.
			monitor.beginTask("Creating a new COINED account", IProgressMonitor.UNKNOWN);
			
			// Add user to directory
			RegistrationController rc = new RegistrationController();
			String address = "http://"+CreateNewAccountDialog.this.server+SERVICE;
			try {
				rc.addUser(user,address);
			} catch (RemoteException e) {
				e.printStackTrace();
				// Wrapping the failure in InvocationTargetException hands it back to the catch in
				// okPressed, and the login step below is skipped.
				throw new InvocationTargetException(e);
			}
			
			// Log in to server
			LoginController controller = new LoginController();
			try {
				// Login is given the plain server field, not the http address built above.
				controller.connect(user.getNickName(),password,server);
			} catch (RemoteException e) {
				throw new InvocationTargetException(e);
			}
			
			// Reached only when both the registration and the login succeed.
			monitor.done();

		}

	}
}

/*
 * Login dialog that collects a nickname, password and server address. It prefills these from
 * configuration-scope preferences under the node "coined.COINEDPlugin". On OK it checks that no
 * field is empty, hides itself and runs LoginOperation on a worker thread under a progress dialog.
 * On success it saves the credentials if "remember" is checked, saves the server address if it was
 * edited, flushes the store and closes. open() tries this silently when the stored remember and
 * autoLogin flags are both set, and a link opens the account-creation dialog.
 */
package coined.ui.dialogs;

import coined.COINEDPlugin;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class LoginDialog extends TitleAreaDialog {

	private Text userIdText;
	private Text userPasswordText;
	private Text serverAddressText;
	/**
	 * Stored server address, read when the dialog area is built and used only to prefill the
	 * server field.
	 */
	private String server;
	/**
	 * The three strings below are copied from the text fields in okPressed because LoginOperation
	 * reads them on a worker thread, where SWT widgets must not be accessed.
	 */
	private String password = ""; 
	private String serverAddress = "";
	private String nickname = "";
	
	/**
	 * Set by the server field's listeners; only when true is the address written back to
	 * preferences.
	 */
	private boolean serverModified = false;
	/**
	 * Lets open() tell whether its silent okPressed call actually logged in.
	 */
	private boolean loginSucceeded = false;
	private Button remember;
	private Button autoLogin;
	/**
	 * The store flushed by okPressed; saveServerAddress writes into it. The other helpers open
	 * separate stores or nodes for the same scope and node.
	 */
	private ScopedPreferenceStore store;

	public LoginDialog(Shell parentShell) {
		super(parentShell);
		ImageDescriptor descriptor = COINEDPlugin.imageDescriptorFromPlugin("coined.COINEDPlugin", "icons/green.png");
		// The JFace default image is shared by all windows, so it is set only when none exists
		// yet.
		if (getDefaultImage() == null) setDefaultImage(descriptor.createImage());
		store = new ScopedPreferenceStore(new ConfigurationScope(), "coined.COINEDPlugin");
	}

	protected void createButtonsForButtonBar(Composite parent) { 
		// Ids 0 and 1 equal IDialogConstants.OK_ID and CANCEL_ID, so Dialog routes the presses to
		// okPressed and cancelPressed.
		createButton(parent, 0, "Login", true);
		createButton(parent, 1, IDialogConstants.CANCEL_LABEL, false);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		Display display = shell.getDisplay();
		Rectangle screenSize = display.getBounds();
		Rectangle size = shell.getBounds();
		// Centres the shell on the display: for a 1920x1080 screen at 0,0 and a 400x300 shell, x =
		// (1920-400)/2 = 760 and y = (1080-300)/2 = 390.
		shell.setBounds(
			screenSize.x + (screenSize.width - size.width) / 2, 
			screenSize.y + (screenSize.height - size.height) / 2, 
			size.width, 
			size.height);
		shell.setText("Login Dialog");
	}

	protected Point getInitialLocation(Point initialSize) {
		Shell shell = getShell();
		Display display = shell.getDisplay();
		Rectangle screenSize = display.getBounds();
		// Same centring as configureShell, but using the size JFace computes before the window
		// first opens.
		return new Point(
				screenSize.x + (screenSize.width - initialSize.x) / 2,
				screenSize.y + (screenSize.height - initialSize.y) / 2);
	}

	protected void okPressed() { 
		// Clears the previous error so a stale message does not remain after a retry.
		setMessage("");
		
		nickname = userIdText.getText();
		password = userPasswordText.getText();
		serverAddress  = serverAddressText.getText();
		
		// Stops before any network call; noEmptyFields has already put the reason in the message
		// area.
		if(!noEmptyFields()) {
			return;
		}

		// Hidden while connecting because the progress dialog has no parent and appears on its
		// own.
		if (getShell() != null) getShell().setVisible(false);
		try {
			// Forks the operation on another thread (first argument true) without a cancel button
			// (second false); a connect failure arrives wrapped in InvocationTargetException.
			new ProgressMonitorDialog(null).run(true, false, new LoginOperation());
		} catch (InvocationTargetException e) {
			// strip the exception class name from the cause and show the rest as error
			e.printStackTrace();
			// Keeps the text after the first colon of the cause's toString. For
			// "java.rmi.RemoteException: Connection refused: connect", that leaves " Connection
			// refused: connect", which contains "connect", so the network hint is added. With no
			// colon, indexOf gives -1 and the substring starts at 0, keeping the whole string.
			String message = e.getCause().toString();
			int colonIndex = message.indexOf(':') + 1;
			message = message.substring(colonIndex);
			if(message.contains("connect")) {
				message = message + "\nPlease check your network connection";
			}
			// Message type 3 is IMessageProvider.ERROR, so the text shows with the error icon in
			// the title area.
			setMessage(message, 3);
			if (getShell() != null) getShell().setVisible(true);
			return;
		} catch (InterruptedException e) {
			String message = e.getMessage();
			setMessage(message);
			getShell().setVisible(true);
			return;
		}
		// Preferences are written only after a successful connect, so failed credentials are never
		// remembered.
		if (remember.getSelection()) {
			saveUserId();
			savePassword();
		}
		if (serverModified) {
			saveServerAddress();
		}
		
		// Set before super.okPressed closes the dialog so that open() can read it afterwards.
		loginSucceeded = true;
		try {
			// Flushes this instance's store to disk; a write failure is only printed and does not
			// undo the login.
			store.save();
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		super.okPressed();
	}

	/**
	 * Checks nickname, then password, then server address. The first one that is null or empty
	 * sets a prompt and returns false, so only one message shows at a time.
	 */
	private boolean noEmptyFields() {
		
		if(nickname == null || nickname.equals("")) {
			setMessage("Please enter your nickname to login");
			return false;
		} 
		if(password == null || password.equals("")) {
			setMessage("Please enter a password to login");
			return false;
		}
		if(serverAddress == null || serverAddress.equals("")) {
			setMessage("Please enter a server address to login");
			return false;
		}
		
		return true;
	}
	
	/**
	 * For auto login, create() builds the widgets without showing them, so okPressed can read the
	 * prefilled fields. On success it returns 0 (Window.OK) without ever opening. On failure
	 * super.open() shows the existing shell, which already holds okPressed's error message.
	 */
	public int open() {
		if (rememberLoginInfo() && autoLogin()) {
			if (getShell() == null) create();
			loginSucceeded = false;
			okPressed();
			
			if (loginSucceeded) return 0;
		}
		return super.open();
	}

	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);
		// Loaded before createBodyArea so the server field can be prefilled.
		server = getServerAddressFromPreferenceStore();
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		GridData data = new GridData(GridData.FILL, GridData.FILL, true, true);
		composite.setLayout(layout);
		composite.setLayoutData(data);
		
		Composite body = new Composite(composite, SWT.NULL);
		createBodyArea(body);

		return composite;
	}

	private void createBodyArea(Composite composite) {

		GridLayout layout = new GridLayout();
		layout.marginWidth = 10;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL, GridData.FILL, true, true);
		composite.setLayoutData(data);

		Group group = new Group(composite, SWT.NULL);
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 10;
		layout.marginWidth = 10;
		layout.verticalSpacing = 10;
		group.setLayout(layout);
		data = new GridData(GridData.FILL, GridData.FILL, true, true);
		group.setLayoutData(data);

		// USER NICKNAME
		Label label = new Label(group, SWT.NULL);
		label.setText("Login ID");
		label.setLayoutData(new GridData(GridData.END, GridData.END, true, true));
		userIdText = new Text(group, SWT.SINGLE | SWT.BORDER); 
		// Prefilled from preferences only when "remember" is stored as true; getUserId falls back
		// to "".
		userIdText.setText(rememberLoginInfo() ? getUserId() : "");
		GridData gridData = new GridData(GridData.BEGINNING, GridData.END, true, true);
		gridData.widthHint = 200;
		userIdText.setLayoutData(gridData);

		// Enter or Return in this field logs in just as the Login button does; the other two
		// fields get the same listener.
		userIdText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == '\n' || e.keyCode == '\r') {
					okPressed();
				}
			}
		});

		// USER PASSWORD
		label = new Label(group, SWT.NULL);
		label.setText("Password");
		label.setLayoutData(new GridData(GridData.END, GridData.END, false, false));
		userPasswordText = new Text(group, SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
		userPasswordText.setText(rememberLoginInfo() ? getPassword() : "");
		gridData = new GridData();
		gridData.widthHint = 200;
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.verticalAlignment = GridData.END;
		userPasswordText.setLayoutData(gridData);

		userPasswordText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == '\n' || e.keyCode == '\r') {
					okPressed();
				}
			}
		});
		
		// SERVER ADDRESS
		label = new Label(group, SWT.NULL);
		label.setText("Server");
		label.setLayoutData(new GridData(GridData.END, GridData.END, false, false));
		serverAddressText = new Text(group, SWT.SINGLE | SWT.BORDER); 
		// Falls back to "localhost:8080" only when the lookup returned null.
		serverAddressText.setText(server == null ? "localhost:8080" : server);
		gridData = new GridData();
		gridData.widthHint = 200;
		gridData.verticalAlignment = GridData.BEGINNING;
		serverAddressText.setLayoutData(gridData);

		// Registered after setText above, so prefilling does not mark the field as modified; the
		// key listener below also marks it for any key, including Enter.
		serverAddressText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				serverModified = true;
			}
		});

		serverAddressText.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				serverModified = true;
				if (e.keyCode == '\n' || e.keyCode == '\r') {
					okPressed();
				}
			}
		});
		
		remember = new Button(group, SWT.CHECK);
		remember.setText("Remember user ID and password on this computer");
		gridData = new GridData();
		gridData.horizontalSpan = 2;
		remember.setLayoutData(gridData);
		remember.setSelection(rememberLoginInfo());
		// Writes "remember" to the configuration node as soon as it is clicked, before any login.
		// Unchecking it also clears and disables the auto-login box, which only makes sense with
		// saved credentials.
		remember.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				final IEclipsePreferences prefs = new ConfigurationScope().getNode("coined.COINEDPlugin");
				prefs.putBoolean("remember", remember.getSelection());
				if (!remember.getSelection()) {
					autoLogin.setSelection(false);
					autoLogin.setEnabled(false);
				} else {
					autoLogin.setEnabled(true);
				}
			}
		});
		
		autoLogin = new Button(group, SWT.CHECK);
		autoLogin.setText("Login automatically");
		gridData = new GridData();
		gridData.horizontalSpan = 2;
		autoLogin.setLayoutData(gridData);
		// Checked only when both stored flags are true, and enabled only when remember is set,
		// mirroring the listener above.
		autoLogin.setSelection(rememberLoginInfo() && autoLogin());
		autoLogin.setEnabled(rememberLoginInfo());
		autoLogin.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				final IEclipsePreferences prefs = new ConfigurationScope().getNode("coined.COINEDPlugin");
				prefs.putBoolean("autoLogin", autoLogin.getSelection());
			}
		});
		
		Link newAccountButton = new Link(group, SWT.PUSH);
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.END;
		gridData.horizontalSpan = 2;
		newAccountButton.setText(String.format("<a>%s</a>", "Create a New Account"));
		newAccountButton.setLayoutData(gridData);
		// Hides this dialog while the account dialog is open; an OK result closes the login
		// dialog, and anything else shows it again.
		newAccountButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				final CreateNewAccountDialog dialog = new CreateNewAccountDialog(getShell());
				getShell().setVisible(false);
				dialog.create();
				int returnCode = dialog.open();
				if(returnCode == Window.OK) {
					close();
				} else {
					getShell().setVisible(true);
				}
			}
		});

	}
	

	private String getServerAddressFromPreferenceStore() {
		IPreferenceStore store = new ScopedPreferenceStore(new ConfigurationScope(), "coined.COINEDPlugin");
		return store.getString("server");
	}

	/**
	 * Each of these readers opens a new store, so it sees the current saved value rather than a
	 * cached one.
	 */
	private boolean rememberLoginInfo() {
		ScopedPreferenceStore store = new ScopedPreferenceStore(new ConfigurationScope(), "coined.COINEDPlugin");
		return store.getBoolean("remember");
	}

	private boolean autoLogin() {
		ScopedPreferenceStore store = new ScopedPreferenceStore(new ConfigurationScope(), "coined.COINEDPlugin");
		return store.getBoolean("autoLogin");
	}

	private void saveServerAddress() {
		store.setValue("server", getServerAddressText());
	}

	/**
	 * Reads through the platform preferences service with "" as the default and no scope order
	 * given.
	 */
	private String getUserId() {
		IPreferencesService service = Platform.getPreferencesService();
		return service.getString("coined.COINEDPlugin", "userId", "", null);
	}
	
	private void saveUserId() {
		IEclipsePreferences prefs = new ConfigurationScope().getNode("coined.COINEDPlugin");
		prefs.put("userId", getUserIdText());
	}

	private String getPassword() {
		IPreferencesService service = Platform.getPreferencesService();
		return service.getString("coined.COINEDPlugin", "password", "", null);
	}
	
	/**
	 * Writes the password both through a new scoped store and directly into the configuration
	 * node.
	 */
	private void savePassword() {
		IPreferenceStore store = new ScopedPreferenceStore(new ConfigurationScope(), "coined.COINEDPlugin");
		store.setValue("password", getUserPasswordText());
		
		IEclipsePreferences prefs = new ConfigurationScope().getNode("coined.COINEDPlugin");
		prefs.put("password", getUserPasswordText());
	}
	public String getServerAddressText() {
		return serverAddressText.getText();
	}
	
	public String getUserIdText() {
		return userIdText.getText();
	}
	
	public String getUserPasswordText() {
		return userPasswordText.getText();
	}
	
	/**
	 * Runs on the progress dialog's worker thread and reads the copied strings rather than the
	 * widgets. It wraps a RemoteException in InvocationTargetException so that okPressed's handler
	 * can show the cause.
	 */
	class LoginOperation implements IRunnableWithProgress {
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			monitor.beginTask("Logging in to your COINED account", IProgressMonitor.UNKNOWN);
			LoginController controller = new LoginController();
			try {
				controller.connect(nickname, password, serverAddress);
			} catch (RemoteException e) {
				e.printStackTrace();
				throw new InvocationTargetException(e);
			}
			monitor.done();
		}
	}

	@Override
	public void create() {
		super.create();
		setTitle("Login to your COINED Account");
	}

}

/*
 * Shows a user's profile in a JFace title-area dialog with a single Close button. create fills the
 * title, message and banner image after the base class has built the shell. The banner image is
 * disposed together with the shell. The dialog body is delegated to UserProfileComposite.
 */
package coined.ui.dialogs;

import coined.server.model.User;
import coined.utils.ImageUtils;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class UserProfileDialog extends TitleAreaDialog {


	private User user;

	public UserProfileDialog(Shell shell, User user) {
		super(shell);
		this.user = user;
	}
	
	@Override
	public void create() {
		super.create();
		setTitle("Profile");
		// StringBuilder appends a null first name as the text "null".
		setMessage(new StringBuilder().append("This is the profile of user ").
				append(user.getFirstName())
				.append(" ").append(user.getNickName()).toString());
		
		ImageDescriptor imageDesc = ImageUtils.createImageDescriptor("icons/wizBanEarthPeople.gif");
		final Image image = imageDesc.createImage();
		setTitleImage(image);
		// Ties the banner image's lifetime to the shell, since the dialog does not dispose it
		// otherwise.
		getShell().addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				image.dispose();
			}
		});
	}
	
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("User Profile");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		this.initializeDialogUnits(parent);
		UserProfileComposite userComposite = new UserProfileComposite(parent,user);
		return userComposite.getWorkArea();
	}


	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		    // Uses the OK id with a Close label as the default button, so closing through it
		    // reports OK.
		    createButton(parent, IDialogConstants.OK_ID,
	                IDialogConstants.CLOSE_LABEL, true);
	}

}

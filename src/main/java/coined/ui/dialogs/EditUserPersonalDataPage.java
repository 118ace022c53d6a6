/*
 * Builds a form, prefilled from a User, for editing that user's personal details. Null values on
 * the user become empty text. Modify listeners on the nickname, e-mail, first name and last name
 * fields set the wizard's error message and page completion as the user types. The getters read
 * the current widget text back rather than writing to the User, so they only work after
 * createControl has built the widgets. A Change Password button opens a separate dialog for the
 * same user.
 */
package coined.ui.dialogs;

import coined.server.model.User;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * Wizard page for editing a Users personal data
 *
 * 
 */

public class EditUserPersonalDataPage extends WizardPage {
    
    /**
     * Supplies the initial field values and is passed to the password dialog; this page calls no
     * setters on it.
     */
    private User user;
    /**
     * These widgets are created in createInputSection, so they stay null until createControl has
     * run.
     */
    private Text emailField,  firstNameField,  lastNameField,  nickNameField, localeField,commentField;
    private static final String TITLE = "Edit Personal Data";
    private static final String DESCRIPTION = "Edit Personal Data";
    /**
     * Appended to a field label, so "Nickname" yields "Nickname field must not be empty".
     */
    private static final String ERROR_SUFFIX = " field must not be empty";
    /**
     * Width hint in pixels, applied only to the multi-line comment box.
     */
    private static final int FIELD_WIDTH = 250;

    /**
     * Constructor with the page name and the user to edit
     * @param pageName The name of the page
     * @param user The user whose data is edited
     */
    public EditUserPersonalDataPage(String pageName, User user) {
        super(pageName);
        this.user = user;
        // Title and description share one text; the e-mail listener later restores DESCRIPTION as
        // the page message.
        setTitle(TITLE);
        setDescription(DESCRIPTION);
    }

    /**
     * Constructor to set the page name, the title and an image
     * @param pageName The name of the page
     * @param title The title of the page
     * @param titleImage An image icon associated with the page.
     */
    public EditUserPersonalDataPage(String pageName, String title, ImageDescriptor titleImage) {
        // This constructor sets no user, and takes its title from the argument instead of the
        // TITLE constant.
        super(pageName, title, titleImage);
    }

    /**
     * Create the UI controls for the page
     * @see WizardPage#createControl(Composite)
     */
    public void createControl(Composite parent) {
        // A single-column grid with zero margins stacks the top spacer, the input section and the
        // bottom spacer.
        Composite container = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        container.setLayout(layout);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Both spacers grab excess vertical space, which keeps the input section vertically
        // centred between them.
        spacer(container);
        createInputSection(container);
        spacer(container);

        // The wizard shows whatever composite is registered here as the page's control.
        setControl(container);
    }
    /**
     * Create the section of the page contain the user data. 
     * @param container 
     */
    private void createInputSection(Composite container) {
        
        // Computes dialog-unit metrics from the container's font; setButtonLayoutData depends on
        // them when sizing the Change Password button.
        initializeDialogUnits(container);

        // Add ui fields for data entry
        Composite pdata = new Composite(container,SWT.NULL);
        // Each row is a right-aligned label plus an input, so widgets must be added in pairs;
        // empty Labels fill cells to keep that pairing.
        GridLayout layout = new GridLayout(2,false);
        layout.marginHeight = 0;
        layout.marginWidth = 20;
        pdata.setLayout(layout);
        GridData data=new GridData(SWT.FILL,SWT.FILL,true,true);
        pdata.setLayoutData(data);

        // Add a descriptive label
        Label label=new Label(pdata, SWT.NULL);

        // The empty label just above fills the left cell, so this hint sits in the right column
        // directly over the nickname input.
        label = new Label(pdata, SWT.NULL);
        label.setForeground(pdata.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
        label.setText("The nickname is used as the user ID for login");
        data = new GridData(SWT.FILL, GridData.END, true, false);
        label.setLayoutData(data);
        
        // Nickname
        label = new Label(pdata, SWT.NULL);
        label.setText("Nickname:");
        data = new GridData();
        data.horizontalAlignment = GridData.END;
        label.setLayoutData(data);

        nickNameField = new Text(pdata, SWT.SINGLE | SWT.BORDER);
        nickNameField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        nickNameField.setText (user.getNickName() == null ? "" : user.getNickName());
        // The listener is added after the initial setText, so filling the field does not trigger
        // validation. The page is complete only while the nickname, the one field an account
        // needs, is filled.
        nickNameField.addModifyListener(
            new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    
                    if (nickNameField.getText().equals("")) {
                            setErrorMessage("Nickname" + ERROR_SUFFIX);
                            setPageComplete(false);
                    } else {
                            setErrorMessage(null);
                            setPageComplete(true);
                    }
                }
        });

        // Email address
            label = new Label(pdata, SWT.NULL);
            label.setText("E-mail Address:");
            data = new GridData();
            data.horizontalAlignment = GridData.END;
            label.setLayoutData(data);

            emailField = new Text(pdata, SWT.SINGLE | SWT.BORDER);
            emailField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            emailField.setText(user.getEmail() == null ? "" : user.getEmail());
            
            emailField.setEnabled(true);
            emailField.addModifyListener(
                new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
                        // Each of these listeners checks only its own field plus the nickname, so
                        // refilling any one field clears whatever error message is showing.
                        if (emailField.getText().equals("")) {
                                setErrorMessage("E-mail address" + ERROR_SUFFIX);
                                setPageComplete(false);
                        } else {
                                setErrorMessage(null);
                                // Restoring the description and calling updateMessage refreshes
                                // the wizard header once the error text has been cleared.
                                setMessage(DESCRIPTION);
                                getContainer().updateMessage();
                                setPageComplete(!nickNameField.getText().equals(""));
                        }
                    }
            });
        
         // First name
        label = new Label(pdata, SWT.NULL);
        label.setText("First Name:");
        data = new GridData();
        data.horizontalAlignment = GridData.END;
        label.setLayoutData(data);

        firstNameField = new Text(pdata, SWT.SINGLE | SWT.BORDER);
        firstNameField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        firstNameField.setText (user.getFirstName() == null ? "" : user.getFirstName());
        firstNameField.addModifyListener(
                new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
                        if (firstNameField.getText().equals("")) {
                                setErrorMessage("First name" + ERROR_SUFFIX);
                                setPageComplete(false);
                        } else {
                                setErrorMessage(null);
                                getContainer().updateMessage();
                                setPageComplete(!nickNameField.getText().equals(""));
                        }
                    }
        });
        
        // Last name
        label = new Label(pdata, SWT.NULL);
        label.setText("Last Name:");
        data = new GridData();
        data.horizontalAlignment = GridData.END;
        label.setLayoutData(data);

        lastNameField = new Text(pdata, SWT.SINGLE | SWT.BORDER);
        lastNameField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        lastNameField.setText(user.getLastName() == null ? "" : user.getLastName());
        lastNameField.addModifyListener(
              new ModifyListener() {
                  public void modifyText(ModifyEvent e) {
                      if (lastNameField.getText().equals("")) {
                              setErrorMessage("Last name" + ERROR_SUFFIX);
                              setPageComplete(false);
                      } else {
                              setErrorMessage(null);
                              setPageComplete(!nickNameField.getText().equals(""));
                      }
                  }
        });
        
        // These two empty labels make a blank row between the last name and the button.
        label=new Label(pdata, SWT.NULL);
        label=new Label(pdata, SWT.NULL);
        
        // Provide change password button
        label=new Label(pdata, SWT.NULL);
        Button changePassword=new Button(pdata, SWT.PUSH);
        changePassword.setText("Change Password...");
        changePassword.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // The dialog is parented to the wizard's shell and receives the same User instance
                // this page edits.
                ChangePasswordDialog dialog=new ChangePasswordDialog(getContainer().getShell(),user);
                dialog.open();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                // Ignore
            }
        });
        // This sizes the button from dialog units, but the next line replaces that layout data
        // with an end-aligned GridData.
        setButtonLayoutData(changePassword);
        changePassword.setLayoutData(new GridData(GridData.END, GridData.END, true, false));
        // Another blank row separates the button from the comment.
        label=new Label(pdata, SWT.NULL);
        label=new Label(pdata, SWT.NULL);   

        // Comment
        label=new Label(pdata, SWT.NULL);
        label.setText("Comment:");
        data = new GridData();
        // Top alignment keeps the label level with the first line of the multi-line box.
        data.verticalAlignment = SWT.BEGINNING;
        data.horizontalAlignment = GridData.END;
        label.setLayoutData(data);

        // No listener is attached here, so the comment never changes page completion or the error
        // message.
        commentField = new Text(pdata, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        commentField.setText (user.getComment() == null ? "" : user.getComment());
        data = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // The box is 60 pixels high and FIELD_WIDTH wide; longer text wraps and scrolls
        // vertically.
        data.heightHint = 60;
        data.widthHint = FIELD_WIDTH;
        commentField.setLayoutData(data);

    }

    /**
     * Creates a filler composite holding one empty label; both grab space in every direction, so
     * the filler expands.
     */
    private void spacer(Composite composite) {
        Composite spacer = new Composite(composite, SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        spacer.setLayout(layout);
        spacer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        Label spacerLabel = new Label(spacer, SWT.NULL);
        spacerLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    /**
     * Like the other getters, this reads the live widget, so it must be called after createControl
     * and before the widgets are disposed.
     */
    public String getEmail()
    {
        return emailField.getText();
    }
    
    public String getFirstName()
    {
        return firstNameField.getText();
    }
    
    public String getLastName()
    {
        return lastNameField.getText();
    }
    
    public String getNickName()
    {
        return nickNameField.getText();
    }
    
    public String getLocale() {
        return localeField.getText();
    }
    
    public String getComment()
    {
        // A null from the widget becomes an empty string.
        if (commentField.getText() == null)
            return "";
        return commentField.getText();
    }
}

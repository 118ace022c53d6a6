/*
 * Builds a two-column wizard page for a class's name and description, plus a checkbox asking
 * whether the current user should take the class. The fields are prefilled from the given class,
 * and getters hand the entered values to the calling wizard. Only the name is validated: an empty
 * name sets an error message and blocks Finish. The description and the checkbox accept any state.
 */
package coined.ui.dialogs;

import coined.server.model.CClass;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for editing the name and description of a class.
 */

public class EditRoleDataPage extends WizardPage {

	private CClass role;

	private Text roleNameField;

	private Text descriptionField;

	private Button playRole;

	private static final String TITLE = "Edit CClass Data";

	private static final String DESCRIPTION = "Edit CClass Data";

	private static final String ERROR_SUFFIX = " field must not be empty";

	private static final int FIELD_WIDTH = 250;

	/**
	 * Constructor for EditRoleDataPage.
	 * 
	 * @param pageName
	 */
	public EditRoleDataPage(String pageName, CClass role) {
		super(pageName);
		// The class supplies the initial field text, and createInputSection reads it, so it must
		// be set before the controls are built.
		this.role = role;
		setTitle(TITLE);
		setDescription(DESCRIPTION);
	}

	/**
	 * Constructor for EditRoleDataPage.
	 * 
	 * @param pageName
	 */
	public EditRoleDataPage(String pageName, String title,
			ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		container.setLayout(layout);


		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		spacer(container);
		createInputSection(container);
		spacer(container);

		setControl(container);
	}

	/**
	 * Create the control items for the wizard
	 * 
	 * @param container
	 */
	private void createInputSection(Composite container) {
		initializeDialogUnits(container);

		Composite pdata = new Composite(container, SWT.NULL);
		// GridLayout
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 20;
		pdata.setLayout(layout);

		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		pdata.setLayoutData(data);

		// CLASS NAME
		Label label = new Label(pdata, SWT.NULL);
		label.setText("CClass Name:");

		data = new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		// FIELD
		roleNameField = new Text(pdata, SWT.SINGLE | SWT.BORDER);
		// The name field fills the second column's width but keeps its natural height.
		roleNameField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		// The readable name fills the field before the listener is attached, so prefilling does
		// not trigger the empty-name check.
		roleNameField.setText((role.getReadableName() == null) ? "" : role
				.getReadableName());
		roleNameField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// setErrorMessage shows the text in the wizard's error area. Passing null clears
				// it once the name is non-empty again.
				if (roleNameField.getText().equals("")) {
					setErrorMessage("CClass Name" + ERROR_SUFFIX);
					setPageComplete(false);
				} else {
					setErrorMessage(null);
					setPageComplete(true);
				}

			}
		});
		// DESCRIPTION
		label = new Label(pdata, SWT.NULL);
		label.setText("Description:");

		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);

		descriptionField = new Text(pdata, SWT.BORDER | SWT.WRAP | SWT.MULTI
				| SWT.V_SCROLL);

		// The description has no listener, so any text, including none, is accepted.
		descriptionField
				.setText((role.getDescription() == null) ? "" : role
						.getDescription());

		data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.heightHint = 60;
		data.widthHint = FIELD_WIDTH;
		descriptionField.setLayoutData(data);

		// play role
		label = new Label(pdata, SWT.NULL);

		// The checkbox starts unchecked, and getPlayRole reports its state.
		playRole = new Button(pdata, SWT.CHECK);
		playRole.setText("Take CClass");
		playRole.setToolTipText("Assigns the new role to the current user");
		data = new GridData();
		data.horizontalSpan = 2;
		data.horizontalAlignment = 64;
		playRole.setLayoutData(data);

	}

	/**
	 * Adds a composite that grabs spare space in both directions and holds only an empty label,
	 * padding the page vertically.
	 */
	private void spacer(Composite composite) {
		Composite spacer = new Composite(composite, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		spacer.setLayout(layout);

		spacer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Label label = new Label(spacer, SWT.NULL);

		label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	

	public String getRoleName() {
		return roleNameField.getText();
	}

	public boolean getPlayRole() {
		return playRole.getSelection();
	}

	/**
	 * This overrides the dialog page's own description getter, so a caller asking the page for its
	 * description gets the field text, not DESCRIPTION. It returns an empty string if the text is
	 * null.
	 */
	public String getDescription() {
		if (descriptionField.getText() == null)
			return "";

		return descriptionField.getText();
	}
	

}

/*
 * Builds a one-column wizard page with an object's name and description, prefilled from the given
 * object. It exposes the entered values and whether the user touched either field. Edits to either
 * field set userChanged, and the name field also shows an error and blocks Finish while it is
 * empty. The page title is fixed, and the description names the object's class when one is given.
 */
package coined.ui.dialogs;

import coined.COINEDPlugin;
import coined.server.model.CClass;
import coined.server.model.CFieldValue;
import coined.server.model.CObject;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for editing the name and description of an object instance.
 */

public class EditObjectDataPage extends WizardPage {

	private CObject obj;

	private Text objNameField;

	private Text descriptionField;

	/**
	 * Set on the first edit of either field and never reset. The listeners are attached after the
	 * initial text is set, so prefilling does not count as an edit.
	 */
	private boolean userChanged = false;

	private static final String TITLE = "Edit Object Instance ";

	private static final String ERROR_SUFFIX = " field must not be empty";

	private static final int FIELD_WIDTH = 250;

	/**
	 * Constructor for EditObjectDataPage.
	 * 
	 * @param pageName
	 */
	public EditObjectDataPage(String pageName, CObject obj, CClass role,
			CFieldValue[] attribs) {
		super(pageName);
		// The object supplies the initial field text, and createInputSection reads it, so it must
		// be set before the controls are built.
		this.obj = obj;
		setTitle(TITLE);
		// role supplies the description text here; a class the server could not give is left out.
		setDescription("Editing instance" + (role == null ? "" : " of role \"" + role.getReadableName()
				+ "\""));
		// The page image is loaded through the plugin from its icon path.
		setImageDescriptor(COINEDPlugin
				.getImageDescriptor("/icons/newclass_wiz1.gif"));
	}

	/**
	 * Constructor for EditObjectDataPage.
	 * 
	 * @param pageName
	 */
	public EditObjectDataPage(String pageName, String title,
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

	private void createInputSection(Composite container) {
		initializeDialogUnits(container);

		Composite parent = new Composite(container, SWT.NULL);
		// GridLayout
		GridLayout layout = new GridLayout(1, false);
		// With one column, each label sits above its field.
		layout.marginHeight = 0;
		layout.marginWidth = 20;
		parent.setLayout(layout);

		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		parent.setLayoutData(data);

		// OBJ NAME
		Label label = new Label(parent, SWT.NULL);
		label.setText("Object Name:");

		data = new GridData();
		data.horizontalAlignment = GridData.BEGINNING;
		label.setLayoutData(data);

		// FIELD
		objNameField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		// The name field fills the row width but keeps its natural height.
		objNameField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));

		objNameField.setText(obj.getName() == null ? "" : obj.getName());
		objNameField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				userChanged = true;
				// An empty name shows an error message and blocks Finish, and any text restores
				// Finish. A page that opens with an empty name is not checked until the first
				// edit.
				if (objNameField.getText().equals("")) {
					setMessage("Object Name" + ERROR_SUFFIX,
							IMessageProvider.ERROR);
					setPageComplete(false);
				} else {
					setMessage(null);
					setPageComplete(true);
				}

			}
		});
		// DESCRIPTION
		label = new Label(parent, SWT.NULL);
		label.setText("Description:");

		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.BEGINNING;
		label.setLayoutData(data);
		// description
		descriptionField = new Text(parent, SWT.BORDER | SWT.WRAP | SWT.MULTI
				| SWT.V_SCROLL);

		descriptionField.setText(obj.getDescription() == null ? "" : obj
				.getDescription());

		// Description edits only mark the page as changed; an empty description is allowed.
		descriptionField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				userChanged = true;
			}
		});

		data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// The 60-pixel height and FIELD_WIDTH width are size hints for the multi-line field.
		data.heightHint = 60;
		data.widthHint = FIELD_WIDTH;
		descriptionField.setLayoutData(data);

		// CREATE SEPARATOR
		creatSeperator(parent);

	

	}

	/**
	 * Adds a horizontal rule under the fields; with a single column it needs no span.
	 */
	private void creatSeperator(Composite parent) {
		Label label = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		data.verticalIndent = 15;
	}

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

	/**
	 * Reads the widget, so the page's controls must already exist.
	 */
	public String getCoidObjectName() {
		return objNameField.getText();
	}

	public boolean isUserChanged() {
		return userChanged;
	}

	public String getObjectDescription() {
		// Returns the text, or an empty string in place of null.
		if (descriptionField.getText() == null) {
			return "";
		}
		return descriptionField.getText();
	}
}

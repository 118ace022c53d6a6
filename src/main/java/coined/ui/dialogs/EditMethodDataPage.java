/*
 * Builds a wizard page where a method's name, return type and parameters are edited, and exposes
 * the results through getters that the wizard reads on finish. createControl lays out a
 * four-column grid with a name field, a return-type combo and a two-column parameter table. The
 * combo holds two fixed entries for void and String, followed by the view model's non-anonymous
 * classes. The list typesInComboOrder runs parallel to the combo, so getRetType can turn a
 * selected index back into a class ID. Parameters created or edited through
 * EditFieldOrMethodParamDialog are collected in changedParams, which only ever holds entries
 * confirmed with OK.
 */
package coined.ui.dialogs;

import coined.client.model.ViewModel;
import coined.server.model.CClass;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for editing the name, return type and parameters of a method.
 */

public class EditMethodDataPage extends WizardPage {

	private Text methodNameField;

	private static final String TITLE = "Edit Method Details";

	private static final String DESCRIPTION = "Edit Method Details ";

	private static final String ERROR_SUFFIX = " field must not be empty";

	private static final int FIELD_WIDTH = 250;

	private Combo retTypeCombo;

	private TableViewer viewer;

	/**
	 * Params the user confirmed in the param dialog, in the order they were first confirmed. A new
	 * param is added when it is created. An existing param is added only once, however often it is
	 * edited.
	 */
	private List<CMethodParam> changedParams = new ArrayList<CMethodParam>();

	private Button newParamButton;

	private CMethod currentMethod;

	/**
	 * Index i holds the class shown at combo index i, so a combo selection maps straight back to a
	 * CClass.
	 */
	private List<CClass> typesInComboOrder;

	/**
	 * Combo index to preselect for an existing method. It stays 0 (void) when no listed class
	 * matches the method's return type.
	 */
	private int curMethodRetTypeIndex;

	private ViewModel model;

	/**
	 * Constructor for EditMethodDataPage.
	 * 
	 * @param pageName
	 */
	public EditMethodDataPage(String pageName, CMethod method, ViewModel model) {
		super(pageName);
		this.model = model;
		// The method supplies the initial name, return-type code and param rows.
		// createInputSection reads it, so it must be set before the controls are built.
		currentMethod = method;
		setTitle(TITLE);
		setDescription(DESCRIPTION);
	}

	/**
	 * Constructor for EditMethodDataPage.
	 * 
	 * @param pageName
	 */
	public EditMethodDataPage(String pageName, String title,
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

		// The two spacers and the input section all grab excess space, so leftover height is
		// shared among the three instead of all going to the inputs.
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

		Composite parent = new Composite(container, SWT.NULL);
		// GridLayout
		GridLayout layout = new GridLayout(4, false);
		layout.marginHeight = 0;
		layout.marginWidth = 20;
		parent.setLayout(layout);

		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		parent.setLayoutData(data);
		// METHOD NAME
		Label label = new Label(parent, SWT.NULL);
		label.setText("Method Name:");

		data = new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		// FIELD
		methodNameField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = SWT.CENTER;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = false;
		// The field spans the other three of the four columns, so the label and the field fill one
		// row.
		data.horizontalSpan = 3;
		methodNameField.setLayoutData(data);
		// The text is set before the modify listener is attached, so filling in the existing name
		// does not run the empty-name check.
		methodNameField
				.setText(currentMethod.getName() == null ? "" : currentMethod
						.getName());
		methodNameField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// An empty name shows an error and blocks Finish, while any non-empty text clears
				// the message and re-enables Finish. The check runs only on edits.
				if (methodNameField.getText().equals("")) {
					setMessage("Method Name" + ERROR_SUFFIX, IMessageProvider.ERROR);
					setPageComplete(false);
				} else {
					setMessage(null);
					setPageComplete(true);
				}
			}
		});
		// RETURN TYPE
		label = new Label(parent, SWT.NULL);
		label.setText("Return Type:");

		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		// FIELD
		retTypeCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.FLAT);
		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.END;
		retTypeCombo.setLayoutData(data);

		// get all types for combo box
		HashMap<Long, CClass> allTypes = this.model.getClasses();
		typesInComboOrder = new ArrayList<CClass>();
		// Entries 0 and 1 are fixed; getRetType maps them to the return-type codes -1 and 0.
		retTypeCombo.add("void", 0);
		retTypeCombo.add("String", 1);
		typesInComboOrder.add(null);
		// void (null-index 0) and String (null-index 1) are stored as null-CClass-pointer
		typesInComboOrder.add(null);

		// Class entries start at combo index 2, after void and String.
		int i = 2;
		// HashMap values have no fixed iteration order, so class positions in the combo can differ
		// between openings. typesInComboOrder records the order actually used.
		for (CClass c : allTypes.values()) {	
			// Anonymous classes are left out of both the combo and the parallel list, and i only
			// advances for listed classes, so the two stay aligned.
			if ( !c.isAnonymous()) {
			    // Here i always equals the list's current size, so this insert appends.
			    typesInComboOrder.add(i, c);
			    retTypeCombo.add(c.getReadableName(), i);
                // For a method with a positive ID, the class whose ID equals the stored return
                // type gives the index to preselect. For example, the third listed class gets
                // index 4.
                if(currentMethod.getID() > 0) {
                    if (c.getID() == currentMethod.getRetType())
                        this.curMethodRetTypeIndex = i;
                }
                i++;
			}
		}

		// This layout data replaces the one set right after the combo was created, so the combo
		// fills its cell horizontally.
		retTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));
		// Only a method with a non-zero ID gets a preselection. For a new method the combo starts
		// with nothing selected, and getRetType then reports -1 (void).
		if (currentMethod.getID() != 0) {
			// Code -1 selects void and code 0 selects String. Any other code keeps the index found
			// in the class loop; for example, code 17 matching the class at combo index 3 selects
			// index 3.
			switch ((int)currentMethod.getRetType()) {
    		case -1:
    			curMethodRetTypeIndex = 0;
    			break;
    		case 0:
    			curMethodRetTypeIndex = 1;
    			break;
    		default:
    		    
    		}
			retTypeCombo.select(curMethodRetTypeIndex);
		}
		// CREATE SEPARATOR
		creatSeparator(parent);
		// CREATE TABLE
		createTableViewer(parent);
		// CREATE TABLE CONTROLS
		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.END;
		// The button spans all four columns on its own row and sits at the row's end.
		data.horizontalSpan = 4;
		newParamButton = new Button(parent, SWT.PUSH);
		newParamButton.setText("Create New Param");
		newParamButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// create a new param
				CMethodParam newParam = new CMethodParam();
				if (openEditField(newParam) == Window.OK) {
					changedParams.add(newParam);
					// The row is added to the viewer directly, without resetting the viewer input.
					viewer.add(newParam);
				}
			}
		});
		newParamButton.setLayoutData(data);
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

	/**
	 * Opens the param dialog over the wizard's shell and returns its return code. Callers compare
	 * that code with Window.OK before recording anything.
	 */
	private int openEditField(CMethodParam param) {
		EditFieldOrMethodParamDialog dialog = new EditFieldOrMethodParamDialog(
				getContainer().getShell(), param, model);
		int retCode = dialog.open();
		return retCode;
	}

	/**
	 * Adds a horizontal rule across all four columns.
	 */
	private void creatSeparator(Composite parent) {
		Label label = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = 4;
		label.setLayoutData(data);
		// The indent is set on the GridData that is already attached to the label. That object is
		// read when the layout runs, so the 15 pixels still apply above the rule.
		data.verticalIndent = 15;
	}

	/**
	 * This provides content for the table viewer
	 */
	class ViewContentProvider implements IStructuredContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		public void dispose() {
		}

		public Object[] getElements(Object parent) {
			// The viewer input is the method's param array itself, so the input must be an Object
			// array; any other input type fails this cast.
			return (Object[]) parent;
		}
	}

	/**
	 * Creating the table viewer
	 * 
	 * @param parent
	 */
	void createTableViewer(Composite parent) {
		Label label = new Label(parent, SWT.NULL);
		label.setText("Params:");

		GridData data = new GridData();
		data.verticalAlignment = GridData.CENTER;
		data.horizontalAlignment = 1;
		data.horizontalSpan = 4;
		label.setLayoutData(data);

		// The table is built first and then wrapped by the viewer. Both providers are set before
		// setInput, which needs the content provider in order to build the rows.
		Table table = createTable(parent);
		// Table "Params" - Viewer
		viewer = new TableViewer(table);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setInput(currentMethod.getParams());
		GridData layoutData = new GridData();
		// 250 by 100 is only a size hint; the table also grabs extra space in both directions
		// across all four columns.
		layoutData.widthHint = 250;
		layoutData.heightHint = 100;
		layoutData.horizontalSpan = 4;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = SWT.FILL;
		layoutData.verticalAlignment = SWT.FILL;
		table.setLayoutData(layoutData);
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// The table allows single selection only, so the first element is the whole
				// selection.
				StructuredSelection sel = (StructuredSelection) viewer
						.getSelection();
				if (sel.getFirstElement() != null) {
					if (sel.getFirstElement() instanceof CMethodParam) {
						CMethodParam attrib = (CMethodParam) sel
								.getFirstElement();
						// After OK, contains keeps the param from being recorded twice, and update
						// refreshes only that row's labels.
						if (openEditField(attrib) == Window.OK) {
							if (!changedParams.contains(attrib))
								changedParams.add(attrib);

							viewer.update(attrib, null);
						}
					}
				}
			}
		});
	}

	/**
	 * creates a table
	 */
	private Table createTable(Composite parent) {

		// Single selection with full-row selection lets a double-click pick exactly one param row.
		Table table = new Table(parent, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL
				| SWT.BORDER | SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		String[] headings = { "Type", "Name" };

		// 1st column with param type
		TableColumn col0 = new TableColumn(table, SWT.LEFT);
		col0.setText(headings[0]);
		col0.setAlignment(SWT.LEFT);
		col0.setResizable(true);
		// Widths of 124 and 125 add up to 249, close to the table's 250 width hint.
		col0.setWidth(124);

		// 2nd column with param name
		TableColumn col1 = new TableColumn(table, SWT.LEFT);
		col1.setText(headings[1]);
		col1.setAlignment(SWT.LEFT);
		col1.setResizable(true);
		col1.setWidth(125);

		table.layout();
		return table;
	}

	/**
	 * labels rows in the table view for the table in this wizard
	 * 
	 * 
	 */
	class ViewLabelProvider extends LabelProvider implements
			ITableLabelProvider {
		public String getColumnText(Object obj, int index) {
			String colText;

			// Each row element is a CMethodParam, because the input is the method's params and
			// added rows are CMethodParam.
			CMethodParam data = (CMethodParam) obj;

			switch (index) {
			case 0:
				// The type column shows the view model's name for the param's type ID. The table
				// has two columns, so the default branch is not reached.
				colText = model.getTypeName(data.getType());
				break;
			case 1:
				colText = data.getName();
				break;
			default:
				colText = "not set";
			}

			return colText;
		}
		
		public Image getColumnImage(Object obj, int index) {
			return null;
		}
	}

	public String getMethodName() {
		return this.methodNameField.getText();
	}

	/**
	 * Returns a new array in confirmation order. The list is created with the page, so the result
	 * is an empty array rather than null when nothing was created or edited.
	 */
	public CMethodParam[] getChangedParams() {
		return (this.changedParams == null) ? null : this.changedParams
				.toArray(new CMethodParam[this.changedParams.size()]);
	}

	public long getRetType() {
		// An index of -1 means nothing is selected.
		int i = this.retTypeCombo.getSelectionIndex();
		long retType = 0;
		switch (i) {
		// No selection and void both give -1, String gives 0, and any other index gives the ID of
		// the class stored at that position. For example, index 2 returns the ID of the first
		// listed class.
		case -1:
		case 0:
			retType = -1;
			break;
		case 1:
			retType = 0;
			break;
		default:
			// combo index maps to the CClass at the same position
			retType = typesInComboOrder.get(this.retTypeCombo
					.getSelectionIndex()).getID();
		}
		return retType;
	}

}

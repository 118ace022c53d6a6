/*
 * Builds the "Class Details" form section that shows one class: its name and description, a
 * hyperlink labelled "Director:" with the owner's nickname, and two tables (fields and methods),
 * each with Add, Edit and Delete buttons. The widgets are created once in the constructor, and
 * `updateFields` and `clearFields` later fill or empty them. A controller handed to
 * `hookWidgetListeners` is registered on the editing widgets or removed from them, and
 * `currentlyHooked` stops it from being added or removed twice. The form toolkit is owned by this
 * container and is disposed together with the section.
 */
package coined.ui.views.classview;

import coined.COINEDPlugin;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.User;
import coined.ui.views.DetailsContainer;

import java.util.HashMap;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

public class ClassDetailsContainer extends DetailsContainer {
	
	private TableViewer fieldViewer; 
	private Text classNameField;
	private Text descriptionField;
	private FormToolkit toolkit;
	private Button saveNameButton;
	private Hyperlink userLink;
	private Button deleteFieldButton;
	
	/**
	 * Tracks whether the controller is registered on the editing widgets. Without it, hooking
	 * twice would register the listener twice and every event would be handled twice.
	 */
	private boolean currentlyHooked = false;
	
	public ClassDetailsContainer(Composite parent, int style) {
		
		// The whole form is built right away, so every widget exists before a controller hooks or
		// fills it.
		init(parent);
	}
	
	private void init(Composite parent) {
		
		// One toolkit per container, used for every widget it creates below; the dispose listener
		// ties its lifetime to the section.
		toolkit = new FormToolkit(parent.getDisplay());
		Section section = createFormSection(parent, toolkit, "Class Details");
		// Disposing the toolkit with the section frees its resources exactly when the widgets that
		// use them go away.
		section.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				toolkit.dispose();
			}
		});
		
		Composite detailSection = createInputSection(section);
		section.setClient(detailSection);
		
		// Attaches a help context id to the section so that context help can be shown for it.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(section, "coined.ui.CoidPlugin.classdetails_context");
	}
	
	/**
	 * Hooks or unhooks the listeners for the widgets
	 */
	public void hookWidgetListeners(ClassDetailsCtrl ctrl, boolean hook) {
		
		// Only a change of state does anything: hook=true while already hooked, or hook=false
		// while unhooked, is a no-op. For example, two calls with true register the controller
		// once.
		if ( hook && !currentlyHooked ) {
			classNameField.addModifyListener(ctrl);
			classNameField.addKeyListener(ctrl);
			descriptionField.addModifyListener(ctrl);
			descriptionField.addKeyListener(ctrl);
			saveNameButton.addSelectionListener(ctrl);
			addFieldButton.addSelectionListener(ctrl);
			editFieldButton.addSelectionListener(ctrl);
			deleteFieldButton.addSelectionListener(ctrl);
			fieldViewer.addDoubleClickListener(ctrl);
			
			// Method widgets are hooked together with field widgets. The hyperlink is not part of
			// this set because `initWidgetListners` registers it once and it is never removed.
			addMethodButton.addSelectionListener(ctrl);
			editMethodButton.addSelectionListener(ctrl);
			deleteMethodButton.addSelectionListener(ctrl);
			methodViewer.addDoubleClickListener(ctrl);
			currentlyHooked=true;
			
		} else if ( !hook && currentlyHooked ) {
			
			classNameField.removeModifyListener(ctrl);
			classNameField.removeKeyListener(ctrl);
			descriptionField.removeModifyListener(ctrl);
			descriptionField.removeKeyListener(ctrl);
			saveNameButton.removeSelectionListener(ctrl);
			addFieldButton.removeSelectionListener(ctrl);
			editFieldButton.removeSelectionListener(ctrl);
			deleteFieldButton.removeSelectionListener(ctrl);
			fieldViewer.removeDoubleClickListener(ctrl);
			
			addMethodButton.removeSelectionListener(ctrl);
			editMethodButton.removeSelectionListener(ctrl);
			deleteMethodButton.removeSelectionListener(ctrl);
			methodViewer.removeDoubleClickListener(ctrl);
			currentlyHooked=false;
		}
	}
	
	/**
	 * The hyperlink listener stays attached even while the editing widgets are unhooked, so the
	 * owner's profile can be opened for any class.
	 */
	public void initWidgetListners(ClassDetailsCtrl ctrl) {
		userLink.addHyperlinkListener(ctrl);
	}
	
	/**
	 * A three-column grid: label, input, and buttons. Save spans the name and description rows,
	 * the director link spans the input and button columns, and each table spans three rows with
	 * its Add/Edit/Delete buttons stacked in the third column.
	 */
	private Composite createInputSection(Composite section) {
		
		Composite parent = toolkit.createComposite(section, SWT.NONE);
		GridLayout layout = new GridLayout(3, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
	
		Label label = toolkit.createLabel(parent, "Class Name:", SWT.NONE);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.END;
		label.setLayoutData(data);
		
		classNameField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		classNameField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		classNameField.setText("");
		data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		classNameField.setLayoutData(data);
		
		saveNameButton = toolkit.createButton(parent, "Save", SWT.PUSH);
		saveNameButton.setEnabled(false);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		// Spanning two rows places Save beside both the name and description inputs, which are the
		// two values it saves.
		data.verticalSpan = 2;
		data.verticalAlignment = GridData.CENTER;
		saveNameButton.setLayoutData(data);
		
		Label descLabel = toolkit.createLabel(parent, "Description:", SWT.NONE);
		descLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		
		descriptionField = toolkit.createText(parent, "", SWT.WRAP);
		descriptionField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label classLabel = toolkit.createLabel(parent, "Director:", SWT.NONE);
		data = new GridData();
		data.horizontalAlignment = GridData.END;
		classLabel.setLayoutData(data);
		
		userLink = toolkit.createHyperlink(parent, "", SWT.NONE);
		// This row has no button, so the link takes both the input and the button columns.
		userLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		
		Label fieldLabel = toolkit.createLabel(parent, "Fields:", SWT.NONE);
		data = new GridData();
		data.horizontalAlignment = GridData.END;
		data.verticalAlignment = GridData.BEGINNING;
		// A span of three matches the three button rows next to the table, so the label stays at
		// the top of that block.
		data.verticalSpan = 3;
		fieldLabel.setLayoutData(data);
		
		// The table goes in the middle column and spans three rows, so the three buttons created
		// next fill the third column of those rows in order.
		createFieldTableViewer(parent);
		
		addFieldButton = toolkit.createButton(parent, "Add", SWT.PUSH);
		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.FILL;
		addFieldButton.setLayoutData(data);
		
		editFieldButton = toolkit.createButton(parent, "Edit", SWT.PUSH);
		// Edit and Delete start disabled. The viewer's selection listener enables Edit once a
		// field is selected.
		editFieldButton.setEnabled(false);
		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.FILL;
		editFieldButton.setLayoutData(data);
		
		deleteFieldButton = toolkit.createButton(parent, "Delete", SWT.PUSH);
		deleteFieldButton.setEnabled(false);
		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.FILL;
		deleteFieldButton.setLayoutData(data);
		
		label = toolkit.createLabel(parent, "Methods:", SWT.NONE);
		label.setLayoutData(new GridData(SWT.END, SWT.BEGINNING, true, false, 1, 3));
		
		createMethodTableViewer(parent);
		
		addMethodButton = toolkit.createButton(parent, "Add", SWT.PUSH);
		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.FILL;
		addMethodButton.setLayoutData(data);
		
		editMethodButton = toolkit.createButton(parent, "Edit", SWT.PUSH);
		editMethodButton.setEnabled(false);
		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.FILL;
		editMethodButton.setLayoutData(data);
		
		deleteMethodButton = toolkit.createButton(parent, "Delete", SWT.PUSH);
		deleteMethodButton.setEnabled(false);
		data = new GridData();
		data.verticalAlignment = GridData.BEGINNING;
		data.horizontalAlignment = GridData.FILL;
		deleteMethodButton.setLayoutData(data);
		
		return parent;
	}
	
	/**
	 * Creates a single-selection table with an icon column, a Type column and a Name column.
	 * ColumnWeightData(weight, minimumWidth, resizable) gives the icon column weight 5 with a
	 * minimum of 15 pixels, and Type and Name weight 50 each, so the icon column gets about 5/105
	 * of the width and the other two share the rest equally.
	 */
	private Table createFieldTable(Composite parent) {
		Table table = new Table(parent, SWT.SINGLE | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		TableLayout layout = new TableLayout();
		table.setLayout(layout);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		String [] headings = {"", "Type", "Name"};
		
		// TableLayout assigns column data by index, so each addColumnData call must come in the
		// same order as the TableColumn it sizes.
		layout.addColumnData(new ColumnWeightData(5, 15, true));
		TableColumn col0 = new TableColumn(table, SWT.LEFT);
		col0.setText(headings[0]);
		col0.setAlignment(SWT.LEFT);
		layout.addColumnData(new ColumnWeightData(50, 50, true));
		TableColumn col1 = new TableColumn(table, SWT.LEFT);
		col1.setText(headings[1]);
		col1.setAlignment(SWT.LEFT);
		col1.setResizable(true);
		layout.addColumnData(new ColumnWeightData(50, 50, true));
		TableColumn col2 = new TableColumn(table, SWT.LEFT);
		col2.setText(headings[2]);
		col2.setAlignment(SWT.LEFT);
		col2.setResizable(true);
		
		table.layout();
		return table;
	}
	
	void createFieldTableViewer(Composite parent) {
		Table table = createFieldTable(parent);
		fieldViewer = new TableViewer(table);
		fieldViewer.setContentProvider(new ViewContentProvider());
		fieldViewer.setLabelProvider(new FieldLabelProvider());
		fieldViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			public void selectionChanged(SelectionChangedEvent event) {
				// Only Edit follows the selection here; an empty selection disables it again.
				editFieldButton.setEnabled(!event.getSelection().isEmpty());
			}
			
		});
		
		// These settings match the FILL_BOTH style named in the comment, plus a vertical span of
		// three rows.
		GridData layoutData = new GridData(); // GridData.FILL_BOTH
		layoutData.verticalSpan = 3;
		layoutData.horizontalSpan = 1;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.FILL;
		
		table.setLayoutData(layoutData);
	}
	
	/**
	 * Expects the viewer input to be a HashMap and shows its values, in the map's iteration order.
	 * A null input gives null instead of an array.
	 */
	class ViewContentProvider implements IStructuredContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
		public void dispose() {
		}
		@SuppressWarnings("unchecked")
		public Object[] getElements(Object parent) {
			
			// Any input that is not a HashMap throws ClassCastException here.
			HashMap fieldHash = (HashMap)parent;
			return fieldHash != null? fieldHash.values().toArray() : null;
		}
	}
	
	class FieldLabelProvider extends LabelProvider implements ITableLabelProvider {
		/**
		 * Column 0 holds only the icon, so its text is empty. Column 1 gets the type name resolved
		 * through the model, column 2 gets the field's own name, and any other index yields "not
		 * set".
		 */
		public String getColumnText(Object obj, int index) {
			String colText = null;

			CField field = (CField) obj;
			switch (index) {
			case 0:
				colText = "";
				break;
			case 1:
				colText = getModel().getTypeName(field);
				break;
			case 2:
				colText = field.getName();
				break;
			default:
				colText = "not set";
				break;
			}
			return colText;
		}

		/**
		 * Only column 0 shows an image; the text columns get none.
		 */
		public Image getColumnImage(Object obj, int index) {
			switch (index) {
			case 0:
				return getImage(obj);
			default:
				return null;
			}
		}

		/**
		 * Every field gets the same icon, whatever object is passed.
		 */
		public Image getImage(Object obj) {
			return COINEDPlugin.getDefault().getImage("field_private_obj.gif");
		}

	}

	/**
	 * Updates the fields in the details view
	 * @param currentRole
	 */
	@SuppressWarnings("unchecked")
	public void updateFields(CClass currentRole, HashMap fields, HashMap methods) {
		
		// A null class leaves the widgets as they are; emptying them is done by `clearFields`.
		if ( currentRole == null )
			return;
		
		// Null values are shown as empty text because SWT's Text.setText rejects null.
		this.classNameField.setText(currentRole.getReadableName() == null ? "" : currentRole.getReadableName());
		// setInput replaces the table contents with the given maps, which pass through
		// ViewContentProvider.
		this.fieldViewer.setInput(fields);
		this.methodViewer.setInput(methods);
		
		// The owner is looked up by user ID in the model; an unknown user leaves the link text
		// empty.
		User currentUser = getModel().getUser(currentRole.getUserID());
		this.userLink.setText( currentUser != null ? currentUser.getNickName() : "");
		
		this.descriptionField.setText((currentRole.getDescription() == null ? "" : currentRole.getDescription()));
	}

	/**
	 * Resets every widget that `updateFields` fills. A null input empties both tables.
	 */
	public void clearFields() {
		classNameField.setText("");
		fieldViewer.setInput(null);
		methodViewer.setInput(null);
		userLink.setText("");
		descriptionField.setText("");
	}
	
	public Text getClassNameField() {
		return classNameField;
	}
	
	public Button getSaveNameButton() {
		return saveNameButton;
	}
	
	public String getClassName() {
		return classNameField.getText();
	}
	
	public TableViewer getFieldViewer() {
		return fieldViewer;
	}

	/**
	 * The table allows single selection only, so the first element is the whole selection. Returns
	 * null when nothing is selected or the element is not a CField.
	 */
	public CField getSelField() {
		IStructuredSelection selection = (IStructuredSelection) fieldViewer.getSelection();
		if ( selection.getFirstElement() instanceof CField ) {
			CField field = (CField)selection.getFirstElement();
			return field;
		} 
		return null;
	}
	
	/**
	 * Returns the text as currently typed, which may not have been saved yet.
	 */
	public String getDescription() {
		return descriptionField.getText();
	}
	
	public Text getDescriptionField() {
		return descriptionField;
	}
}

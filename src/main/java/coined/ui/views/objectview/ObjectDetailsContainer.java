package coined.ui.views.objectview;

import coined.client.model.FieldValueContainer;
import coined.server.model.CClass;
import coined.server.model.CFieldValue;
import coined.server.model.CMethod;
import coined.server.model.CObject;
import coined.ui.views.DetailsContainer;
import coined.ui.views.dnd.TableViewerDragListener;
import coined.ui.views.dnd.ViewerDropTargetListener;
import coined.ui.views.history.MessageHistoryView;
import coined.utils.TableSortSelectionListener;

import java.util.HashMap;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Builds a collapsible "Object Details" form section with the object name, its class as a link,
 * the tree of field values and the table of methods. ObjectDetailsCtrl attaches itself to these
 * widgets through initListener and hookWidgetListener.
 */
public class ObjectDetailsContainer extends DetailsContainer {

	FieldValueTreeViewer viewer;
	private Text objNameField;
	private FormToolkit toolkit;
	private Button saveNameButton;
	private Hyperlink classLink;

	/**
	 * Tracks whether the controller is attached to the editing widgets, so hookWidgetListener
	 * never adds it twice or removes it when it isn't attached.
	 */
	private boolean currentlyHooked = false;

	public ObjectDetailsContainer(Composite parent, int style) {
		init(parent);
	}

	private void init(Composite parent) {
		toolkit = new FormToolkit(parent.getDisplay());
		Section section = createFormSection(parent, toolkit, "Object Details");
		section.setClient(createInputSection(section));
	}

	/**
	 * Hooks or unhooks the controller on the widgets that change the object or its class.
	 */
	public void hookWidgetListener(ObjectDetailsCtrl ctrl, boolean hook) {
		if (hook && !currentlyHooked) {
			objNameField.addModifyListener(ctrl);
			objNameField.addKeyListener(ctrl);
			saveNameButton.addSelectionListener(ctrl);
			addFieldButton.addSelectionListener(ctrl);
			editFieldButton.addSelectionListener(ctrl);
			viewer.addDoubleClickListener(ctrl);
			currentlyHooked = true;
		} else if (!hook && currentlyHooked) {
			objNameField.removeModifyListener(ctrl);
			objNameField.removeKeyListener(ctrl);
			saveNameButton.removeSelectionListener(ctrl);
			addFieldButton.removeSelectionListener(ctrl);
			editFieldButton.removeSelectionListener(ctrl);
			viewer.removeDoubleClickListener(ctrl);
			currentlyHooked = false;
		}
	}

	/**
	 * The class link and drag and drop on the values work whoever directs the class.
	 */
	public void initListener(ObjectDetailsCtrl ctrl) {
		classLink.addHyperlinkListener(ctrl);
		int ops = DND.DROP_COPY | DND.DROP_DEFAULT;
		Transfer[] transfers = new Transfer[] { TextTransfer.getInstance() };
		viewer.addDragSupport(ops, transfers, new TableViewerDragListener(viewer, ctrl));
		viewer.addDropSupport(ops, transfers,
				new ViewerDropTargetListener(viewer, ViewerDropTargetListener.FIELD_VALUES, ctrl));
	}

	private Composite createInputSection(Composite section) {
		Composite parent = toolkit.createComposite(section, SWT.NONE);
		// Three columns: label, input, button.
		GridLayout layout = new GridLayout(3, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);

		toolkit.createLabel(parent, "Object Name:", SWT.NONE).setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		objNameField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		objNameField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		saveNameButton = toolkit.createButton(parent, "Save", SWT.PUSH);
		// Starts disabled; the controller's modifyText enables it once the name differs.
		saveNameButton.setEnabled(false);
		saveNameButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

		toolkit.createLabel(parent, "Class:", SWT.NONE).setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		classLink = toolkit.createHyperlink(parent, "", SWT.NONE);
		classLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		// The value tree spans two rows beside the stacked Add and Edit buttons.
		toolkit.createLabel(parent, "Fields:", SWT.NONE).setLayoutData(new GridData(SWT.END, SWT.BEGINNING, false, false, 1, 2));
		createFieldValueTreeViewer(parent);

		addFieldButton = toolkit.createButton(parent, "Add", SWT.PUSH);
		addFieldButton.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
		editFieldButton = toolkit.createButton(parent, "Edit", SWT.PUSH);
		// Starts disabled until the value tree reports a selection.
		editFieldButton.setEnabled(false);
		editFieldButton.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));

		Label label = toolkit.createLabel(parent, "Methods:", SWT.NONE);
		label.setLayoutData(new GridData(SWT.END, SWT.BEGINNING, false, false, 1, 3));
		createMethodTableViewer(parent);
		return parent;
	}

	private void createFieldValueTreeViewer(Composite parent) {
		Tree tree = new Tree(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		TableLayout layout = new TableLayout();
		tree.setLayout(layout);
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));

		viewer = new FieldValueTreeViewer(tree);
		// Containers are lists: two empty ones are equal as lists, but stand for different fields.
		viewer.setComparer(new IElementComparer() {
			public boolean equals(Object a, Object b) {
				return (a instanceof FieldValueContainer) ? a == b : a.equals(b);
			}

			public int hashCode(Object element) {
				return (element instanceof FieldValueContainer) ? System.identityHashCode(element) : element.hashCode();
			}
		});
		viewer.setContentProvider(new FieldValueContentProvider());
		viewer.setLabelProvider(new FieldValueTreeLabelProvider(this));

		// Column order matches FieldValueLabelProvider: type, name or key, value.
		String[] headings = { "Type", "Name or key", "Value" };
		TableSortSelectionListener[] sortBy = new TableSortSelectionListener[headings.length];
		for (int col = 0; col < headings.length; col++) {
			layout.addColumnData(new ColumnWeightData(30, 60, true));
			sortBy[col] = MessageHistoryView.createTableColumn(viewer, headings[col],
					new FieldValueLabelSorter(this, col), SWT.UP, false);
		}
		sortBy[1].chooseColumnForSorting();

		viewer.addSelectionChangedListener(event -> editFieldButton.setEnabled(getSelectedFieldValue() != null));

		MenuManager menuManager = new MenuManager("#PopupMenu");
		menuManager.add(new InsertValueAction(this, 0));
		menuManager.add(new InsertValueAction(this, 1));
		menuManager.add(new InsertValueAction(this, 2));
		tree.setMenu(menuManager.createContextMenu(tree));
	}

	/**
	 * The input is a HashMap of FieldValueContainers, one per field. Arrays and maps have their
	 * values as children; a single value is shown in its field's row.
	 */
	class FieldValueContentProvider implements ITreeContentProvider {
		public Object[] getElements(Object inputElement) {
			return (inputElement == null) ? new Object[0] : ((HashMap<?, ?>) inputElement).values().toArray();
		}

		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof FieldValueContainer && !((FieldValueContainer) parentElement).isSingleValue())
				return ((FieldValueContainer) parentElement).toArray();
			return new Object[0];
		}

		public Object getParent(Object element) {
			return null;
		}

		public boolean hasChildren(Object element) {
			return getChildren(element).length > 0;
		}

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		public void dispose() {
		}
	}

	/**
	 * Updates the form with the object, its values, its class's methods and its class.
	 */
	public void updateFields(CObject obj, HashMap<Long, FieldValueContainer> values, HashMap<Long, CMethod> methods,
			CClass c) {
		// A null object leaves the form as it is; clearFields is what empties it.
		if (obj == null)
			return;
		objNameField.setText(obj.getName() == null ? "" : obj.getName());
		classLink.setText((c == null || c.getReadableName() == null) ? "" : c.getReadableName());
		viewer.setInput(values);
		methodViewer.setInput(methods);
		// the value tree grows with the object's fields
		form.reflow(true);
	}

	public void clearFields() {
		objNameField.setText("");
		classLink.setText("");
		viewer.setInput(null);
		methodViewer.setInput(null);
	}

	public String getObjName() {
		return objNameField.getText();
	}

	public Text getObjNameField() {
		return objNameField;
	}

	public Button getSaveNameButton() {
		return saveNameButton;
	}

	/**
	 * @return the selected value, or the value of a selected single field; null otherwise
	 */
	public CFieldValue getSelectedFieldValue() {
		return viewer.getSelFieldVal();
	}

	public CFieldValue extractSelectedFieldValue(StructuredSelection selection) {
		return viewer.extractSelectedFieldValue(selection);
	}
}

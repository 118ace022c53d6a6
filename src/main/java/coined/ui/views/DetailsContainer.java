/*
 * Shared building blocks for a details panel: a collapsible section inside a scrolled form, and a
 * one-column table viewer listing methods. It also holds button fields that this class never
 * creates; other code sets them, and they are read through the getters. The method viewer's input
 * must be a HashMap whose values are CMethod objects. Each row is rendered as a signature built
 * from type names supplied by ClientContext's ViewModel. Selecting a row enables the edit-method
 * button when one is set, and getSelMethod returns the selected method to callers.
 */
package coined.ui.views;

import coined.COINEDPlugin;
import coined.ClientContext;
import coined.client.model.ViewModel;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;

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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class DetailsContainer {

	protected TableViewer methodViewer;

	protected Button addMethodButton;

	protected Button editMethodButton;

	protected Button deleteMethodButton;

	protected Button editFieldButton;

	protected Button addFieldButton;

	/** The scrolled form of the details, laid out again when its content changes size. */
	protected ScrolledForm form;

	/**
	 * Fills the parent with a scrolled form holding one collapsible section with the given title;
	 * the caller sets the section's client.
	 */
	protected Section createFormSection(Composite parent, FormToolkit toolkit, String title) {
		// Zero margins let the form fill the parent edge to edge; the parent itself is set to fill
		// and grab space in its own GridLayout parent.
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
		parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		form = toolkit.createScrolledForm(parent);
		// ColumnLayout lets the form body place its sections in columns that adapt to the
		// available width.
		form.getBody().setLayout(new ColumnLayout());

		final Section section = toolkit.createSection(form.getBody(), Section.TITLE_BAR
				| Section.TWISTIE | Section.EXPANDED);
		section.marginHeight = 0;
		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				// Reflowing recomputes the scrolled form's layout, so the scroll area matches the
				// section's new size.
				form.reflow(true);
			}
		});
		section.setText(title);
		return section;
	}

	/**
	 * Label Provider for method list
	 */
	protected class MethodLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		public String getColumnText(Object obj, int index) {
			String colText = null;
			CMethod method = (CMethod) obj;
			String paramStr = "";
			switch (index) {
			case 0:
				CMethodParam[] params = method.getParams();
				// A method with a null or empty parameter array gets empty parentheses, e.g. "void
				// run()".
				if (params != null && params.length != 0) {
					paramStr = getModel().getTypeName(params[0].getType())
							+ " " + params[0].getName();
					// The first parameter is written without a separator and each later one is
					// prefixed with a comma and no space. For example, if the model names both
					// types int, parameters a and b give "int a,int b", and the row reads "int
					// add(int a,int b)".
					for (int i = 1; i < params.length; i++) {
						paramStr += ","
								+ getModel().getTypeName(params[i].getType())
								+ " " + params[i].getName();
					}
				}
				colText = String.format("%s %s(%s)", getModel()
						.getRetTypeName(method.getRetType()), method.getName(),
						paramStr);
				break;
			default:
				colText = "not set";
				break;
			}
			return colText;
		}

		public Image getColumnImage(Object obj, int index) {
			switch (index) {
			case 0:
				// Every method row shows the same public-method icon, whatever the method's own
				// visibility.
				return COINEDPlugin.getDefault().getImage("methpub_obj.gif");
			default:
				return null;
			}
		}

	}

	// Create the method table
	protected Table createMethodTable(Composite parent) {
		int style = SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL
				| SWT.FULL_SELECTION;
		Table table = new Table(parent, style);
		TableLayout layout = new TableLayout();
		table.setLayout(layout);
		String[] headings = { "", "Type", "Name" };

		// Create first column
		layout.addColumnData(new ColumnWeightData(200, 200, true));
		TableColumn col0 = new TableColumn(table, SWT.LEFT);
		col0.setText(headings[0]);
		col0.setAlignment(SWT.LEFT);
		table.layout();

		return table;
	}

	// Creates the method table viewer
	protected void createMethodTableViewer(Composite parent) {
		// Method table
		Table table = createMethodTable(parent);

		methodViewer = new TableViewer(table);
		methodViewer.setContentProvider(new IStructuredContentProvider() {

			public Object[] getElements(Object inputElement) {
				// The input must be a HashMap or null; any other input type throws a
				// ClassCastException here. The row order follows the map's iteration order, since
				// no sorter is set.
				HashMap methodHash = (HashMap) inputElement;
				return methodHash != null ? methodHash.values().toArray()
						: null;

			}

			public void dispose() {
			}

			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}
		});
		methodViewer.setLabelProvider(new DetailsContainer.MethodLabelProvider());

		methodViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				// The edit button is optional: a container that never sets it still gets a working
				// selection.
				if (editMethodButton != null) {
					editMethodButton.setEnabled(!event.getSelection()
							.isEmpty());
				}
			}
		});

		GridData layoutData = new GridData();
		// The table spans three rows of the parent's grid and takes all spare space, so the parent
		// must use a GridLayout.
		layoutData.verticalSpan = 3;
		layoutData.horizontalSpan = 1;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.FILL;
		table.setLayoutData(layoutData);
	}

	public CMethod getSelMethod() {
		IStructuredSelection selection = (IStructuredSelection) methodViewer
				.getSelection();
		// Returns null both for an empty selection and for a first element that is not a CMethod.
		if (selection.getFirstElement() instanceof CMethod) {
			CMethod method = (CMethod) selection.getFirstElement();
			return method;
		}
		return null;
	}

	public Button getAddMethodButton() {
		return addMethodButton;
	}

	public Button getEditMethodButton() {
		return editMethodButton;
	}

	public TableViewer getMethodViewer() {
		return methodViewer;
	}

	protected ViewModel getModel() {
		return ClientContext.getModel();
	}

	public Button getEditFieldButton() {
		return editFieldButton;
	}

	public Button getAddFieldButton() {
		return addFieldButton;
	}

}

/*
 * Shows a wizard page with a checkbox tree whose roots are the model's classes, each with its
 * fields and methods as children, all read from the MessageViewModel. The tree starts fully
 * checked. Each check change spreads down to the children and up to the parent class, and then the
 * full set of checked items is handed to the owning CodeGenerationWizard. The page counts as
 * complete, and allows moving on, only while at least one item is checked. createControl must run
 * while the page belongs to a CodeGenerationWizard, because it casts getWizard() to that type.
 */
package coined.codegen;

import coined.COINEDPlugin;
import coined.client.model.MessageViewModel;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CMethod;
import coined.server.model.ModelItem;

import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ClassSelectionWizardPage extends WizardPage implements IWizardPage
{
	private static final String PAGE_NAME = "SelectPackageWizardPage";

	private Vector<CClass> classes;

	/**
	 * Source of the tree's contents: classes come from getClasses, and each class's fields and
	 * methods are looked up by the class ID.
	 */
	private MessageViewModel viewModel;

	private ISelection selectedClasses;

	/**
	 * Created in createClassesSelectionControl and read by canFlipToNextPage, so that method
	 * assumes the controls already exist.
	 */
	private CheckboxTreeViewer viewer;

	public ClassSelectionWizardPage(MessageViewModel viewModel, Vector<CClass> classes)
	{
		super(PAGE_NAME);

		this.classes = classes;

		this.viewModel = viewModel  ;

		setTitle("Select items to generate");

		setDescription("Select the classes, attributes, and methods that should be generated.");
    }

	public void createControl(Composite parent)
	{
		initializeDialogUnits(parent);
		
		// top level group
		Composite composite  = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		
		GridLayout layout  = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		
		// Create the controls that let the user choose the items to generate
		createClassesSelectionControl(composite);

		setControl(composite);
		
		Dialog.applyDialogFont(composite);
	}

	
	protected void createClassesSelectionControl(Composite parent)
	{
		viewer = new CheckboxTreeViewer(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);

		viewer.getTree().setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		viewer.setContentProvider(new ITreeContentProvider()
		{

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
			{
	        }

			public void dispose()
			{
	        }

			public Object[] getElements(Object inputElement)
			{
				// The input object is ignored; the roots are every class held by the view model.
				return viewModel.getClasses().values().toArray();
			}

			public boolean hasChildren(Object element)
			{
				if ( getChildren(element) != null && getChildren(element).length > 0 )
					return true;

	            return false;
            }

			public Object getParent(Object element)
			{
				// A class has no parent and is a root. Fields and methods resolve to their class
				// by passing its ID to the view model.
				if ( element instanceof CField )
					return viewModel.getClass(((CField)element).getParentClass());

				if ( element instanceof CMethod )
					return viewModel.getClass(((CMethod)element).getParentClass());

	            return null;
            }

			public Object[] getChildren(Object parentElement)
			{
				if ( parentElement instanceof CClass )
				{
					// A class's children are its fields followed by its methods. Any other element
					// gets an empty array, so fields and methods are leaves.
					Vector<ModelItem>	result = new Vector<ModelItem>();

					CClass theContainer = (CClass) parentElement;

					result.addAll(viewModel.getFields(theContainer.getID()).values());

					result.addAll(viewModel.getMethods(theContainer.getID()).values());

					return result.toArray();
				}

				return new Object[0];
            }

        } );

		viewer.setLabelProvider ( new ILabelProvider()
		{

			public void addListener(ILabelProviderListener listener)
			{
	        }

			public void removeListener(ILabelProviderListener listener)
			{
	        }

			public void dispose()
			{
	        }

			public boolean isLabelProperty(Object element, String property)
			{
	            return false;
            }

			public String getText(Object element)
			{
				if ( element instanceof CClass )
					return ((CClass)element).getName();

				if ( element instanceof CField )
					return ((CField)element).getName();

				if ( element instanceof CMethod )
					return ((CMethod)element).getName();

	            return element.toString();
            }

			public Image getImage(Object element)
			{
				// Classes, and any element that is neither a field nor a method, get the class
				// icon.
				String imgName = "class20.gif"; 

				if ( element instanceof CField )
					imgName = "field_private_obj.gif"; 

				if ( element instanceof CMethod )
					imgName = "methpub_obj.gif"; 
				
				return COINEDPlugin.getDefault().getImage(imgName);
            }
        });

		viewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				
				Object element = event.getElement();

				Object[] childElements = ((ITreeContentProvider)viewer
						.getContentProvider()).getChildren(element);

				Object parent = ((ITreeContentProvider) viewer
						.getContentProvider()).getParent(element);

				// Checking or unchecking a class gives all its fields and methods the same state.
				if (childElements.length > 0) {
					viewer.setSubtreeChecked(element, event.getChecked());
				}
				
				// Re-checks the element if any of its children is still checked after the subtree
				// update above.
				for (Object object : childElements) {
					if (viewer.getChecked(object)) {
						viewer.setChecked(element, true);
					}
				}

				// Checking a field or method also checks its class, so no member is picked without
				// its class. Unchecking one leaves the class checked; for example, unchecking
				// field x of class A keeps A checked.
				if (parent != null && viewer.getChecked(element)) {
					viewer.setChecked(parent, true);
				}

				((CodeGenerationWizard) getWizard())
						.setElementsToGenerate(viewer.getCheckedElements());

				// Unchecking every class leaves zero checked items, which marks the page
				// incomplete.
				setPageComplete(viewer.getCheckedElements().length > 0);
			}
		});

		// The page itself serves as input; getElements does not read it.
		viewer.setInput(this);

		// Expand the tree so that all items get checked
		viewer.expandAll();
		viewer.setAllChecked(true);

		// Show just top level items
		viewer.collapseAll();

		// Initialize page status and code generation elements
		((CodeGenerationWizard) getWizard()).setElementsToGenerate(viewer.getCheckedElements());
		// Since every item starts checked, the page starts complete and the wizard already holds
		// every item.
		setPageComplete(true);
	}

	public boolean canFlipToNextPage()
	{
		// Uses the same rule as page completion: moving on needs at least one checked item.
		if ( viewer.getCheckedElements().length > 0 )
			return true;

		return false;
	}
}

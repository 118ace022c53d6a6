/*
 * Shows the workspace's Java projects, their source folders and the packages in each folder in a
 * tree, and lets the user pick the package that code is generated into. The tree is built from the
 * project handles collected in the constructor. Picking a node calls setSelectedElement. A package
 * is recorded and handed to the owning CodeGenerationWizard. A source folder is recorded and
 * unlocks the row for creating a new package in it. validate then sets the error message and
 * whether the page is complete.
 */
package coined.codegen;

import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Code generation wizard page for selecting a Java package.
 * 
 */

public class PackageSelectionWizardPage extends WizardPage {
	
	private final static String PAGE_NAME = "SelectPackageWizardPage"; 	//$NON-NLS-1$

	private IPackageFragment selectedElement = null;
	
	/**
	 * Source folder that Add New creates packages in. setSelectedElement sets it or
	 * selectedElement and nulls the other, so the two are never both set.
	 */
	private IPackageFragmentRoot selectedPackageRoot;
	private Label addNewLabel;
	private Text addNewText;
	private Button addNewButton;
	/**
	 * One handle per workspace project, taken once in the constructor, so projects added later do
	 * not appear in the tree.
	 */
	private IJavaProject[] theProjects;
	private TreeViewer packageViewer;
	
	public PackageSelectionWizardPage() {
		super(PAGE_NAME);
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProject[] genericProjects = workspace.getRoot().getProjects();
		theProjects = new IJavaProject[genericProjects.length];
		int i=0;
		for (IProject project : genericProjects) {
			theProjects[i] = JavaCore.create(project);
			i++;
		}
		setTitle("Select a package"); //$NON-NLS-1$
		setDescription("Select a package in which the code will be generated."); //$NON-NLS-1$
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		
		createPackageControl(composite);
		Composite comp2 = new Composite(composite, SWT.NONE);
		comp2.setLayout(new GridLayout(3, false));
		addNewLabel = new Label(comp2, SWT.NONE);
		addNewLabel.setText("New Package");
		addNewText = new Text(comp2, SWT.BORDER);
		addNewButton = new Button(comp2, SWT.NONE);
		addNewButton.setText("Add New");
		addNewButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Does nothing unless a name was typed and a source folder is selected.
				if (addNewText.getText().length() > 0 && selectedPackageRoot != null) {
					try {
						// A failure reported by the Java model arrives as the JavaModelException
						// below and is shown in a dialog, leaving the typed name in place.
						selectedPackageRoot.createPackageFragment(addNewText.getText(), false, null);
						// Refreshing the folder node runs getChildren for it again so the new
						// package appears; the text is cleared only on success.
						packageViewer.refresh(selectedPackageRoot, true);
						addNewText.setText("");
					} catch (JavaModelException e1) {
						e1.printStackTrace();
						MessageDialog.openError(getShell(), "New Package", e1.getMessage());
					}
				}
				
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// The new-package row starts disabled until a source folder is selected. This call must
		// follow the widget creation above, since enableControls uses all three widgets.
		enableControls(false);
		setControl(composite);
		
        Dialog.applyDialogFont(composite);
	}
	
	private void enableControls(boolean enable) {
		addNewLabel.setEnabled(enable);
		addNewText.setEnabled(enable);
		addNewButton.setEnabled(enable);
	}
	
	protected void createPackageControl(Composite parent) {
		packageViewer = new TreeViewer(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		packageViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
		packageViewer.setContentProvider(new ITreeContentProvider() {

			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {				
			}

			public void dispose() {			
			}

			public Object[] getElements(Object inputElement) {						
				// The viewer input is ignored; the top-level nodes are always the constructor's
				// project handles, so setInput(this) below only starts filling the tree.
				return PackageSelectionWizardPage.this.theProjects;				
			}

			public boolean hasChildren(Object element) {
				// Derived from getChildren, which queries the Java model, so a project without
				// source folders or a folder without packages shows no expand arrow.
				if (this.getChildren(element) != null && this.getChildren(element).length > 0) {
					return true;
				}
				return false;
			}

			public Object getParent(Object element) {
				if (element instanceof IPackageFragment) {
					return ((IPackageFragment)element).getPrimaryElement().getParent();
				} else if (element instanceof IPackageFragmentRoot) {
					return ((IPackageFragmentRoot)element).getJavaProject();
				} else {
					return null;
				}
			}

			public Object[] getChildren(Object parentElement) {
				try {
					if (parentElement instanceof IPackageFragmentRoot) {
						// Packages are gathered from the whole project and kept only when their
						// primary element's parent is this folder, so each package appears under
						// its own source folder.
						IPackageFragment[] allFragments = ((IPackageFragmentRoot)parentElement).getJavaProject().getPackageFragments();
						Vector<IPackageFragment> resultVector = new Vector<IPackageFragment>();
						for (IPackageFragment fragment : allFragments) {
							if (fragment.getPrimaryElement().getParent() instanceof IPackageFragmentRoot) {
								IPackageFragmentRoot root = (IPackageFragmentRoot)fragment.getPrimaryElement().getParent();
								if (root.equals(parentElement)) {
									resultVector.add(fragment);
								}
							}
						}
						return resultVector.toArray();
					} else if (parentElement instanceof IJavaProject) {
						Vector<IPackageFragmentRoot> resultVector = new Vector<IPackageFragmentRoot>();
						IJavaProject project = ((IJavaProject)parentElement);
						for (IPackageFragmentRoot root : project.getAllPackageFragmentRoots()) {
							// Binary roots, such as libraries on the classpath, are left out, so
							// packages can only be picked or created in source folders.
							if (root.getKind() == IPackageFragmentRoot.K_SOURCE) {
								resultVector.add(root);
							}
						}
						return resultVector.toArray();
					}
				} catch (JavaModelException e) {
					// Errors are only printed, and the method falls through to an empty array, so
					// the node shows no children.
					e.printStackTrace();
				}
				
				return new Object[0];
			}
			
		});
		packageViewer.setLabelProvider(new ILabelProvider() {

			public void addListener(ILabelProviderListener listener) {				
			}

			public void removeListener(ILabelProviderListener listener) {			
			}

			public void dispose() {			
			}

			public boolean isLabelProperty(Object element, String property) {				
				return false;
			}

			public String getText(Object element) {
				if (element instanceof IJavaProject) {
					return ((IJavaProject)element).getProject().getName();
				} else if (element instanceof IPackageFragment) {
					// The default package has an empty name, so it gets a readable label.
					if ("".equals(((IPackageFragment)element).getElementName())) {
						return "<default package>";
					}
					return ((IPackageFragment)element).getElementName();
				} else if (element instanceof IPackageFragmentRoot) {
					return ((IPackageFragmentRoot)element).getElementName();
				} else {
					return element.toString();
				}
			}

			public Image getImage(Object element) {				
				return null;
			}
			
		});
		packageViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				Object element = selection.getFirstElement();
				// An empty selection gives a null first element, which matches neither branch of
				// setSelectedElement. The earlier choice is then kept and only revalidated.
				PackageSelectionWizardPage.this.setSelectedElement((IJavaElement)element);				
			}
			
		});
		packageViewer.setInput(this);
	}
	
	/**
	 * Sets the data in {@link selectedElement}.
	 * There are only package fragments allowed that
	 * do not have sub packages.
	 * @param object
	 */
	private void setSelectedElement(IJavaElement object) {
		if (object instanceof IPackageFragment) {
			IPackageFragment fragment = (IPackageFragment)object;
			// The wizard receives the package at once, even if validate then rejects it for having
			// sub-packages.
			selectedElement = fragment;
			selectedPackageRoot = null;
			((CodeGenerationWizard)this.getWizard()).setPackage(selectedElement);
			this.enableControls(false);
		} else if (object instanceof IPackageFragmentRoot) {
			// Choosing a folder clears the chosen package, so the page stays incomplete until a
			// package is picked again.
			selectedPackageRoot = (IPackageFragmentRoot)object;
			selectedElement = null;
			this.enableControls(true);
		}
		this.setPageComplete(validate());
	}
	
	private boolean validate() {
		boolean ret = false;
		try {
			// If a.b and a.b.c both exist, a.b is rejected and a.b.c accepted. A model error
			// leaves ret false.
			ret = (this.selectedElement != null && !this.selectedElement.hasSubpackages());
		} catch (JavaModelException e) {
			e.printStackTrace();
		}
		if (!ret) {
			setErrorMessage("Please select a package which does not contain any sub-packages");
		} else {
			setErrorMessage(null);
		}
		return ret;
	}
	
    @Override
    public boolean isPageComplete() {
    	// validate runs on every query, so each completion check also refreshes the error message.
    	if (this.validate() && super.isPageComplete()) {
    		return true;
    	}
    	return false;
    }

	public boolean canFlipToNextPage() {
		// Checks only that a package is chosen, not the sub-package rule of validate.
		if (this.selectedElement != null) {
			return true;
		}
		else {
			return false;
		}
	}	
}

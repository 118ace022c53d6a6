package coined.codegen;

import coined.client.model.MessageViewModel;
import coined.metamodel.MModel;
import coined.server.model.ModelItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.openarchitectureware.workflow.WorkflowRunner;
import org.openarchitectureware.workflow.monitor.NullProgressMonitor;

/**
 * Wizard that forces the person to pick a package and then generates the classes.
 * 
 */
public class CodeGenerationWizard extends Wizard
{
	private MessageViewModel viewModel;

	private IPackageFragment selectedPackage;

	private Vector<ModelItem> elementsToGenerate;
	
	private MModel mmodel;

	/**
	 * Create a new instance from the given view model and metamodel.
	 * 
	 * @param model
	 * @param mmodel
	 */
	public CodeGenerationWizard(MessageViewModel model, MModel mmodel)
	{
		this.viewModel = model;
		this.mmodel = mmodel;

		selectedPackage = null;
		
		elementsToGenerate = new Vector<ModelItem>();

		setWindowTitle("Generate classes from the COINED model.");
	}

	/**
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages()
	{
		super.addPages();

		// Only the package selection page is added.
		addPage(new PackageSelectionWizardPage());
	}

	@Override
	public boolean canFinish()
	{
		// Finish needs a chosen package on top of every page being complete.
		if ( super.canFinish() && selectedPackage != null )
			return true;

		return false;
	}

	/**
	 * @see IWizard#performFinish()
	 */
	public boolean performFinish()
	{
		try
		{
			// Uses the file system location of the package folder, which is correct also for
			// projects stored outside the workspace root.
			String path = selectedPackage.getResource().getLocation().toOSString();
			Map<String, String> properties = new HashMap<String, String>();
			Map<String, Object> slotMap = new HashMap<String, Object>();

			// These property keys and the slot keys are read by the workflow.
			// CoinedModelTransformationComponent reads the "project" slot,
			// ClassStubGeneratorComponent the "package" and "viewModel" slots.
			properties.put("srcGenPath", path);
			properties.put("packageName",selectedPackage.getElementName());
		
			slotMap.put("project", viewModel.getCurProject());
			slotMap.put("model", mmodel);
			slotMap.put("package", selectedPackage);
			slotMap.put("viewModel", viewModel);
			
			WorkflowRunner runner = new WorkflowRunner();
			// The workflow file is found relative to the working directory or on the plug-in's class path.
			if ( !runner.run("templates/workflowGeneration.oaw", new NullProgressMonitor(), properties, slotMap) )
				throw new Exception("The workflow failed; its error is in the log.");
			
			// refresh the workspace so files will be shown.
			this.selectedPackage.getJavaProject().getProject().refreshLocal(
							IProject.DEPTH_INFINITE, null);
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			MessageDialog.openError(getShell(), "Code generation failed", e.getMessage());
			return false;
		}

		// Returns true only after a successful run; a failure is shown and keeps the dialog open.
		return true;
	}

	/**
	 * Set the value of the selected element in the page.
	 * 
	 * @param selectedElement
	 */
	public void setPackage(IPackageFragment selectedElement)
	{
		this.selectedPackage = selectedElement;
	}

	/**
	 * @param checkedElements
	 */
	public void setElementsToGenerate(Object[] checkedElements)
	{
		// The list is replaced on every call. Each element must be a ModelItem, or the cast throws
		// ClassCastException.
		this.elementsToGenerate.clear();
		for ( Object object : checkedElements )
		{
			this.elementsToGenerate.add((ModelItem) object);
		}
	}
}

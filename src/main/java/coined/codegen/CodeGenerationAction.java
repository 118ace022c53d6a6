/*
 * Opens the code generation wizard in a modal dialog on the active workbench window when the
 * action runs. Subclasses supply the view model the wizard works on and the list of selected
 * classes.
 */
package coined.codegen;

import coined.client.model.MessageViewModel;
import coined.metamodel.MModel;
import coined.server.model.CClass;

import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;

/**
 * Opens a wizard that generates code from the COINED model.
 * 
 */
abstract public class CodeGenerationAction extends Action
{
	private MModel mmodel;
	
	private IWorkbenchPartSite site;

	public CodeGenerationAction(IWorkbenchPartSite site)
	{
		this.site = site;
	}

	/**
	 * @return Returns the view model.
	 */
	public abstract MessageViewModel getViewModel();

	@Override
	public void run()
	{
		// Each run builds a new wizard from the current result of getViewModel and the metamodel
		// held in mmodel.
		CodeGenerationWizard wizard = new CodeGenerationWizard(getViewModel(), this.mmodel);
	
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	
		WizardDialog dialog = new WizardDialog(shell, wizard);
		// create builds the dialog's controls and pages; open then shows the dialog and blocks
		// until it closes.
		dialog.create();
		
		dialog.open();
	}

	public abstract Vector<CClass> getSelectedClasses();

	public void selectionChanged(IAction action, ISelection selection)
	{
		// Only prints to standard output; the selection does not change the action's state.
		System.out.println("Changed the selection....");
	}
}

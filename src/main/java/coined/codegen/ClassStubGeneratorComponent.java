package coined.codegen;

import coined.client.model.MessageViewModel;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CMethod;

import java.util.Vector;

import org.eclipse.jdt.core.IPackageFragment;
import org.openarchitectureware.workflow.WorkflowComponent;
import org.openarchitectureware.workflow.WorkflowContext;
import org.openarchitectureware.workflow.ast.parser.Location;
import org.openarchitectureware.workflow.container.CompositeComponent;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.monitor.ProgressMonitor;

/**
 * Workflow step that writes a class stub with its fields and methods for each class of the open
 * project, into the package that CodeGenerationWizard puts in the slot "package", from the view
 * model in the slot "viewModel".
 */
public class ClassStubGeneratorComponent implements WorkflowComponent
{
	@SuppressWarnings("unchecked")
	public void invoke(WorkflowContext ctx, ProgressMonitor monitor, Issues issues)
	{
		MessageViewModel viewModel = (MessageViewModel) ctx.get("viewModel");
		IPackageFragment desiredPackage = (IPackageFragment) ctx.get("package");

		for ( CClass clazz : viewModel.getClasses().values() )
		{
			Vector<CField> fields = new Vector<CField>(viewModel.getFields(clazz.getID()).values());
			Vector<CMethod> methods = new Vector<CMethod>(viewModel.getMethods(clazz.getID()).values());
			new ClassStubGenerator(clazz, methods, fields, desiredPackage).createClassStub(viewModel);
		}
	}

	public void checkConfiguration(Issues issues)
	{
	}

	public CompositeComponent getContainer()
	{
		return null;
	}

	public void setContainer(CompositeComponent container)
	{
	}

	public Location getLocation()
	{
		return null;
	}

	public void setLocation(Location location)
	{
	}
}

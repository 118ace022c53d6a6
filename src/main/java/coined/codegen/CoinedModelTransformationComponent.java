package coined.codegen;

import coined.genmodel.GenerateEcoreModel;
import coined.metamodel.MModel;
import coined.server.model.Project;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openarchitectureware.workflow.WorkflowComponent;
import org.openarchitectureware.workflow.WorkflowContext;
import org.openarchitectureware.workflow.ast.parser.Location;
import org.openarchitectureware.workflow.container.CompositeComponent;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.monitor.ProgressMonitor;

/**
 * Transforms a COINED model to an EMF Ecore model.  This model can then be
 * transformed to a textual model using openArchitectureWare.
 * 
 */
public class CoinedModelTransformationComponent implements WorkflowComponent
{
	private static final Log LOG = LogFactory.getLog(CoinedModelTransformationComponent.class);

	/**
	 * Context slot that receives the generated MModel. It is set from the workflow configuration.
	 */
	private String outputSlot;
	
	public void setOutputSlot(String value)
	{
		this.outputSlot = value;
	}
	
	public void checkConfiguration(Issues issues)
	{
	}

	public CompositeComponent getContainer() {
		// No container or location is kept, and their setters discard the value.
		return null;
	}

	public Location getLocation() {
		return null;
	}

	public void invoke(WorkflowContext ctx, ProgressMonitor monitor, Issues issues)
	{
		GenerateEcoreModel gen;
		
		LOG.info("CoinedModelTransformationComponent invoked.");
		
		try
		{
			gen = new GenerateEcoreModel();
			
			// Reads the Project placed in the "project" slot by CodeGenerationWizard.
			MModel model = gen.generateModel((Project)ctx.get("project"));
			ctx.set(outputSlot, model);
		}
		catch ( Exception e )
		{
			// On failure the output slot stays unset and an error is added to issues, so the
			// workflow does not continue without a model.
			e.printStackTrace();
			issues.addError("Model transformation failed: " + e.getMessage());
		}
		
	}

	public void setContainer(CompositeComponent container) {
		
	}

	public void setLocation(Location location) {
		
	}

}

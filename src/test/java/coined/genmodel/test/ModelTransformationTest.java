/*
 * Checks that ModelTransformation turns a project registered with a TestModelAccess into an MModel
 * that carries the project's name.
 */
package coined.genmodel.test;

import coined.genmodel.ModelAccessException;
import coined.genmodel.ModelTransformation;
import coined.metamodel.MModel;
import coined.server.model.Project;

import junit.framework.TestCase;

/**
 * Test {@link ModelTransformation}
 */
public class ModelTransformationTest extends TestCase {
	
	public void testProjectTransformation() throws ModelAccessException {
		Project project = new Project();
		project.setName("ModelName");
		TestModelAccess ma = new TestModelAccess();
		// Registers the project with the access that ModelTransformation is built on.
		ma.addProject(project);

		ModelTransformation mt = new ModelTransformation(ma);
		MModel mmodel = mt.project2Ecore(project);
		assertEquals(mmodel.getName(), project.getName());
	}
}

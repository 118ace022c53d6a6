/*
 * Checks that ObjectTransformation adds one metamodel object per source object to the model and
 * links it to the converted class. The class is created and run through classes2Ecore before the
 * object is transformed. The assertion expects the object's class to carry the class's readable
 * name.
 */
package coined.genmodel.test;

import coined.genmodel.ClassTransformation;
import coined.genmodel.ModelAccessException;
import coined.genmodel.ObjectTransformation;
import coined.metamodel.MModel;
import coined.metamodel.MObject;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CClass;
import coined.server.model.CObject;
import coined.server.model.Project;

import junit.framework.TestCase;

/**
 * Tests {@link ObjectTransformation}
 */
public class ObjectTransformationTest extends TestCase {
	private TestModelAccess testModelAccess = new TestModelAccess();
	private MModel mmodel;
	private ClassTransformation classTransformation;
	private ObjectTransformation objectTransformation;
	
	public void setUp() {
		mmodel = MetamodelFactory.eINSTANCE.createMModel();
		classTransformation = new ClassTransformation(testModelAccess, mmodel);
		objectTransformation = new ObjectTransformation(testModelAccess, classTransformation);
	}

	public void testObjectTransformation() throws ModelAccessException {
		CClass c1 = testModelAccess.createClass("Class1", 0, 0);
		classTransformation.classes2Ecore(new Project());
		
		CObject object = testModelAccess.createObject("Object1", 1, 0, c1.getID());
		// Only one object exists in this test's access, so exactly one model object is expected.
		objectTransformation.object2Ecore(new Project(), mmodel);
		
		assertEquals(1, mmodel.getObject().size());
		MObject mobject = (MObject)mmodel.getObject().get(0);
		
		assertEquals(object.getName(), mobject.getName());
		assertEquals(c1.getReadableName(), mobject.getClazz().getName());
	}

}

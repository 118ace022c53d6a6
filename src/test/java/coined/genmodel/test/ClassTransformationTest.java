/*
 * Checks ClassTransformation against a freshly created MModel: the intrinsic String and void
 * classes are available right after construction, and classes2Ecore appends each class registered
 * on TestModelAccess after the entries already in the model.
 */
package coined.genmodel.test;

import coined.genmodel.ClassTransformation;
import coined.genmodel.ModelAccessException;
import coined.metamodel.MClass;
import coined.metamodel.MModel;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CClass;
import coined.server.model.Project;

import junit.framework.TestCase;

public class ClassTransformationTest extends TestCase {
	private TestModelAccess testModelAccess = new TestModelAccess();
	private MModel mmodel;
	private ClassTransformation classTransformation;
	
	public void setUp() {
        mmodel =  MetamodelFactory.eINSTANCE.createMModel();
        classTransformation = new ClassTransformation(testModelAccess, mmodel);
	}

	/**
	 * No classes2Ecore call is made here, so both classes must exist as soon as the transformation
	 * is constructed.
	 */
	public void testIntrinsicClasses() {
		assertEquals("String", classTransformation.getStringClass().getName());
		assertEquals("void", classTransformation.getVoidClass().getName());
	}
	
	public void testClassTransformation() throws ModelAccessException {
		CClass c1 = testModelAccess.createClass("Class1", 0, 0);
		CClass c2 = testModelAccess.createClass("Class2", 1, 0);
		
		// The two classes come from testModelAccess; the Project argument is newly constructed and
		// empty.
		classTransformation.classes2Ecore(new Project());
		
		// Five classes in total, with the two created here at indices 3 and 4. So three entries
		// precede them, and source classes keep their creation order.
		assertEquals(5, mmodel.getClazz().size());
		assertEquals(c1.getName(), ((MClass)mmodel.getClazz().get(3)).getName());
		assertEquals(c2.getName(), ((MClass)mmodel.getClazz().get(4)).getName());
	}
}

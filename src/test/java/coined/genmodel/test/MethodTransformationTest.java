/*
 * Checks that MethodTransformation adds a converted method, with its name and a return field, to a
 * metamodel user class. The chain runs from ClassTransformation to FieldTransformation to
 * MethodTransformation and is rebuilt for each test, so the return field's target comes from the
 * same class transformation and model.
 */
package coined.genmodel.test;

import coined.genmodel.ClassTransformation;
import coined.genmodel.FieldTransformation;
import coined.genmodel.MethodTransformation;
import coined.genmodel.ModelAccessException;
import coined.metamodel.MField;
import coined.metamodel.MMethod;
import coined.metamodel.MModel;
import coined.metamodel.MUserClass;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CMethod;

import junit.framework.TestCase;

/**
 * Tests {@link MethodTransformation}
 */
public class MethodTransformationTest extends TestCase {
	private TestModelAccess testModelAccess = new TestModelAccess();
	private MethodTransformation methodTransformation;
	private MModel mmodel;
	private ClassTransformation classTransformation;
	private FieldTransformation fieldTransformation;
	
	public void setUp() {
		mmodel = MetamodelFactory.eINSTANCE.createMModel();
		classTransformation = new ClassTransformation(testModelAccess, mmodel);
		fieldTransformation = new FieldTransformation(classTransformation);
		methodTransformation = new MethodTransformation(testModelAccess, fieldTransformation);
	}

	public void testMethodTransformation() throws ModelAccessException {
		MUserClass uc = MetamodelFactory.eINSTANCE.createMUserClass();
		uc.setName("Class1");
		CMethod method = new CMethod();
		method.setName("Method1");
		// Return type 0 is expected to resolve to the String class through the field
		// transformation.
		method.setRetType(0);
		
		methodTransformation.method2Ecore(uc, method);
		// The converted method is read from the class's method list, which must then hold exactly
		// one entry.
		MMethod m = (MMethod)uc.getMethod().get(0);

		assertEquals(1, uc.getMethod().size());
		assertEquals(method.getName(), m.getName());

		MField retField = m.getReturnField();
		assertEquals("String", retField.getTarget().getName());
	}
}

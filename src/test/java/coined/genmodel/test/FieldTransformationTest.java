/*
 * Checks how FieldTransformation turns method parameters and class fields into metamodel MField
 * objects by asserting the name, the container kind and the target class. setUp builds a fresh
 * MModel and ClassTransformation before each test. The FieldTransformation under test is built on
 * that ClassTransformation, so getStringClass here gives the same target the transformation should
 * use.
 */
package coined.genmodel.test;

import coined.genmodel.ClassTransformation;
import coined.genmodel.FieldTransformation;
import coined.metamodel.MField;
import coined.metamodel.MModel;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CField;
import coined.server.model.CMethodParam;

import junit.framework.TestCase;

/**
 * Test {@link FieldTransformation}
 */
public class FieldTransformationTest extends TestCase {
	private TestModelAccess testModelAccess = new TestModelAccess();
	private MModel mmodel;
	private ClassTransformation classTransformation;
	private FieldTransformation fieldTransformation;
	
	public void setUp() {
		mmodel = MetamodelFactory.eINSTANCE.createMModel();
		classTransformation = new ClassTransformation(testModelAccess, mmodel);
		fieldTransformation = new FieldTransformation(classTransformation);
	}

	public void testGetMethodParamModel() {
		CMethodParam mparam = new CMethodParam();
		mparam.setName("Param1");
		
		MField f = fieldTransformation.getMethodParamModel(mparam);
		assertEquals(mparam.getName(), f.getName());
		// A parameter with only a name set is expected in a single container.
		assertEquals("single", f.getContainer());
		assertEquals(classTransformation.getStringClass(), f.getTarget());
	}
	
	public void testGetFieldModel() {
		CField field = new CField();
		field.setName("Param1");
		field.setCardinality(3);
		
		MField f = fieldTransformation.getFieldModel(field);
		assertEquals(field.getName(), f.getName());
		assertEquals("map", f.getContainer());
		assertEquals(classTransformation.getStringClass(), f.getTarget());
		
		// The same CField object is changed and transformed again, and cardinality 2 with ID 1
		// must now give an array container instead of a map.
		field.setCardinality(2);
		field.setID(1);

		f = fieldTransformation.getFieldModel(field);
		assertEquals("array", f.getContainer());
	}
	
}

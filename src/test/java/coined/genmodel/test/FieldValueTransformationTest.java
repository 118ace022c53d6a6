/*
 * Checks that FieldValueTransformation appends converted field values to a metamodel user object
 * and picks the value type from the field's container. One test feeds in three field values of the
 * same owning object, one at a time. After each, it checks the list size, the runtime type and the
 * container, so values must be added in call order. The transformation is wired through
 * ObjectTransformation and ClassTransformation, which share one TestModelAccess and one fresh
 * MModel per test.
 */
package coined.genmodel.test;

import coined.genmodel.ClassTransformation;
import coined.genmodel.FieldValueTransformation;
import coined.genmodel.ModelAccessException;
import coined.genmodel.ObjectTransformation;
import coined.metamodel.MContainerAssociationFieldValue;
import coined.metamodel.MFieldValue;
import coined.metamodel.MModel;
import coined.metamodel.MSingleAssociationFieldValue;
import coined.metamodel.MUserObject;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CObject;

import junit.framework.TestCase;

/**
 * Tests {@link FieldValueTransformation}
 */
public class FieldValueTransformationTest extends TestCase {
	
	private TestModelAccess testModelAccess = new TestModelAccess();
	private MModel mmodel;
	private ClassTransformation classTransformation;
	private ObjectTransformation objectTransformation;
	private FieldValueTransformation fieldValueTransformation;
	
	public void setUp() {
		mmodel = MetamodelFactory.eINSTANCE.createMModel();
		classTransformation = new ClassTransformation(testModelAccess, mmodel);
		objectTransformation = new ObjectTransformation(testModelAccess, classTransformation);
		fieldValueTransformation = new FieldValueTransformation(testModelAccess, objectTransformation);
	}

	public void testFieldValueTransformation() throws ModelAccessException {
		CObject cobj1 = testModelAccess.createObject("Object1", 1, 0, 0);
		MUserObject mobject = MetamodelFactory.eINSTANCE.createMUserObject();
		
		// The three fields differ in name, in the second number and in the fourth number, and the
		// assertions below expect them to give single, map and array containers in that order.
		CField f1 = testModelAccess.createField("Field1", 0, 0, 1, 0);
		CField f2 = testModelAccess.createField("Field2", 1, 0, 3, 0);
		CField f3 = testModelAccess.createField("Field3", 2, 0, 2, 0);

		// The first value is given a null key and is expected as a single association, not a
		// container association.
		CFieldValue fv1 = testModelAccess.createFieldValue(0, f1, null, cobj1);
		fieldValueTransformation.fieldValue2Ecore(mobject, fv1);
		assertEquals(1, mobject.getFieldValue().size());
		MFieldValue mfv1 = (MFieldValue)mobject.getFieldValue().get(0);
		assertTrue(mfv1 instanceof MSingleAssociationFieldValue);
		assertEquals("single", mfv1.getField().getContainer());
		
		CFieldValue fv2 = testModelAccess.createFieldValue(1, f2, "key1", cobj1);
		fieldValueTransformation.fieldValue2Ecore(mobject, fv2);
		assertEquals(2, mobject.getFieldValue().size());
		MFieldValue mfv2 = (MFieldValue)mobject.getFieldValue().get(1);
		assertTrue(mfv2 instanceof MContainerAssociationFieldValue);
		assertEquals("map", mfv2.getField().getContainer());
		// A container value must keep the key given in the source value.
		assertEquals(fv2.getKey(), ((MContainerAssociationFieldValue)mfv2).getKey());

		CFieldValue fv3 = testModelAccess.createFieldValue(2, f3, "key2", cobj1);
		fieldValueTransformation.fieldValue2Ecore(mobject, fv3);
		assertEquals(3, mobject.getFieldValue().size());
		MFieldValue mfv3 = (MFieldValue)mobject.getFieldValue().get(2);
		// Map and array containers share one value type, so only the field's container tells them
		// apart.
		assertTrue(mfv3 instanceof MContainerAssociationFieldValue);
		assertEquals("array", mfv3.getField().getContainer());
		assertEquals(fv3.getKey(), ((MContainerAssociationFieldValue)mfv3).getKey());
		
	}
}

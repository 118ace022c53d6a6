/*
 * Builds metamodel methods by hand and runs DataflowAnalysis.analyzeMethod on each one. The checks
 * count how many blocks follow the entry block. Identical assignments across call contexts are
 * expected to merge into one successor, while assignments that differ in value, source, object or
 * destination give two. Each assignment helper adds a new call context that holds a single basis
 * block with that one element. Field values wrap fields whose target is a fresh intrinsic class
 * named "String".
 */
package coined.genmodel.test;

import coined.genmodel.DataflowAnalysis;
import coined.genmodel.ModelAccessException;
import coined.metamodel.MBasisBlock;
import coined.metamodel.MClass;
import coined.metamodel.MDynamicElement;
import coined.metamodel.MField;
import coined.metamodel.MFieldAssignment;
import coined.metamodel.MFieldValue;
import coined.metamodel.MMethod;
import coined.metamodel.MMethodCallContext;
import coined.metamodel.MObject;
import coined.metamodel.MObjectAssignment;
import coined.metamodel.MValueAssignment;
import coined.metamodel.MetamodelFactory;

import junit.framework.TestCase;

public class DataFlowAnalysisTest extends TestCase {
	/**
	 * Recreated by setUp before every test method, so no state carries over between tests.
	 */
	private DataflowAnalysis dataflowAnalysis;
	
	public void setUp() {
		dataflowAnalysis = new DataflowAnalysis();
	}
	
	/**
	 * Two call contexts, each holding an equal value assignment of "v1" into the same field value
	 * instance, must collapse into a single successor block.
	 */
	public void testDuplicateValueAssignment() throws ModelAccessException {
		MMethod m = createMMethod("m1");
		MFieldValue fv = createFieldValue(createField("f1"));
		createValueAssignmentCheck(m, fv, "v1");
		createValueAssignmentCheck(m, fv, "v1");
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(1, m.getEntryBlock().getNextBlocks().size());
	}
	
	public void testDifferentValueAssignment() throws ModelAccessException {
		MMethod m = createMMethod("m1");
		MFieldValue fv = createFieldValue(createField("f1"));
		m = createMMethod("m1");
		createValueAssignmentCheck(m, fv, "v1");
		createValueAssignmentCheck(m, fv, "v2");
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(2, m.getEntryBlock().getNextBlocks().size());
	}

	/**
	 * Both contexts assign the same source fv2 into the same destination fv1, so they are expected
	 * to merge.
	 */
	public void testDuplicateFieldAssignment() throws ModelAccessException {
		MMethod m = createMMethod("m1");
		MFieldValue fv1 = createFieldValue(createField("f1"));
		MFieldValue fv2 = createFieldValue(createField("f2"));
		createFieldAssignmentCheck(m, fv1, fv2);
		createFieldAssignmentCheck(m, fv1, fv2);
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(1, m.getEntryBlock().getNextBlocks().size());
	}
	
	/**
	 * Two separate methods are analyzed. The first varies only the source (fv2 versus fv3) and the
	 * second varies only the destination (fv1 versus fv2); each must yield two successors. The
	 * field values are reused across both methods.
	 */
	public void testDifferentFieldAssignment() throws ModelAccessException {
		MMethod m = createMMethod("m1");
		MFieldValue fv1 = createFieldValue(createField("f1"));
		MFieldValue fv2 = createFieldValue(createField("f2"));
		MFieldValue fv3 = createFieldValue(createField("f3"));
		createFieldAssignmentCheck(m, fv1, fv2);		
		createFieldAssignmentCheck(m, fv1, fv3);
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(2, m.getEntryBlock().getNextBlocks().size());

		m = createMMethod("m1");
		createFieldAssignmentCheck(m, fv1, fv3);
		createFieldAssignmentCheck(m, fv2, fv3);
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(2, m.getEntryBlock().getNextBlocks().size());		
	}

	
	/**
	 * The same MObject instance, with no name or class set, is assigned twice to the same field
	 * value.
	 */
	public void testDuplicateObjectAssignment() throws ModelAccessException {
		MMethod m = createMMethod("m1");
		MFieldValue fv = createFieldValue(createField("f"));
		MObject o = MetamodelFactory.eINSTANCE.createMObject();
		
		createObjectAssignmentCheck(m, fv, o);
		createObjectAssignmentCheck(m, fv, o);
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(1, m.getEntryBlock().getNextBlocks().size());
	}

	/**
	 * Mirrors the field case: first the object differs for the same destination, then the
	 * destination differs for the same object.
	 */
	public void testDifferentObjectAssignment() throws ModelAccessException {
		MMethod m = createMMethod("m1");
		MFieldValue fv1 = createFieldValue(createField("f1"));
		MFieldValue fv2 = createFieldValue(createField("f2"));
		MObject o1 = MetamodelFactory.eINSTANCE.createMObject();
		MObject o2 = MetamodelFactory.eINSTANCE.createMObject();
		
		createObjectAssignmentCheck(m, fv1, o1);
		createObjectAssignmentCheck(m, fv1, o2);
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(2, m.getEntryBlock().getNextBlocks().size());
		
		m = createMMethod("m1");
		createObjectAssignmentCheck(m, fv1, o1);
		createObjectAssignmentCheck(m, fv2, o1);
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(2, m.getEntryBlock().getNextBlocks().size());		
	}

	
	/**
	 * The first context's block holds two assignments to fv, "v1" then "v2", while the second
	 * context holds only "v2". The test expects one successor, so the earlier "v1" in the same
	 * block does not make the two contexts count as different.
	 */
	public void testDuplicateDefinitionAssignment() throws ModelAccessException {
		MMethod m = createMMethod("m1");
		MFieldValue fv = createFieldValue(createField("f1"));
		MMethodCallContext c = MetamodelFactory.eINSTANCE.createMMethodCallContext();
		MBasisBlock b = MetamodelFactory.eINSTANCE.createMBasisBlock();
		b.getElements().add(createValueAssignment(fv, "v1"));
		c.getBasisBlocks().add(b);
		m.getMethodCalls().add(c);
		b.getElements().add(createValueAssignment(fv, "v2"));
		createValueAssignmentCheck(m, fv, "v2");
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(1, m.getEntryBlock().getNextBlocks().size());
	}

	/**
	 * Beyond merging, the single successor must link back: its first previous block is the entry
	 * block itself, compared by identity.
	 */
	public void testPrevNext() throws ModelAccessException {
		MMethod m = createMMethod("m1");
		MFieldValue fv = createFieldValue(createField("f1"));
		createValueAssignmentCheck(m, fv, "v2");
		createValueAssignmentCheck(m, fv, "v2");
		dataflowAnalysis.analyzeMethod(m);
		assertEquals(1, m.getEntryBlock().getNextBlocks().size());
		
		assertTrue(((MBasisBlock)m.getEntryBlock().getNextBlocks().get(0)).getPrevBlocks().get(0) == m.getEntryBlock());
	}
	
	
	
	//
	// helpers
	//

	private void createValueAssignmentCheck(MMethod m, MFieldValue fv, String value) throws ModelAccessException {
		createDynamicElementCheck(m,  createValueAssignment(fv, value));
	}
	
	private void createFieldAssignmentCheck(MMethod m, MFieldValue fv1, MFieldValue fv2) throws ModelAccessException {
		createDynamicElementCheck(m,  createFieldAssignment(fv1, fv2));
	}
	
	private void createObjectAssignmentCheck(MMethod m, MFieldValue fv1, MObject obj) throws ModelAccessException {
		createDynamicElementCheck(m, createObjectAssignment(fv1, obj));
	}
	
	/**
	 * Each call adds a new call context containing one new basis block with only de in it. So
	 * every assignment helper call gives m exactly one more entry in getMethodCalls().
	 */
	private void createDynamicElementCheck(MMethod m, MDynamicElement de) throws ModelAccessException {
		MMethodCallContext c = MetamodelFactory.eINSTANCE.createMMethodCallContext();
		MBasisBlock b = MetamodelFactory.eINSTANCE.createMBasisBlock();

		b.getElements().add(de);
		c.getBasisBlocks().add(b);
		m.getMethodCalls().add(c);
		
	}
	
	/**
	 * The entry block starts empty and the class is an unnamed new MUserClass; call contexts are
	 * added afterwards by the check helpers.
	 */
	private MMethod createMMethod(String name) {
		MMethod m = MetamodelFactory.eINSTANCE.createMMethod();
		MBasisBlock mbb = MetamodelFactory.eINSTANCE.createMBasisBlock();		

		m.setName(name);
		m.setEntryBlock(mbb);
		m.setClazz(MetamodelFactory.eINSTANCE.createMUserClass());
		
		return m;
	}
	
	private MValueAssignment createValueAssignment(MFieldValue fv, String value) throws ModelAccessException {
		MValueAssignment mva = MetamodelFactory.eINSTANCE.createMValueAssignment();
		
		mva.setDestinationField(fv);
		mva.setValue(value);
	
		return mva;
	}
	
	/**
	 * fv1 becomes the destination and fv2 the source; the Different field tests depend on this
	 * order.
	 */
	private MFieldAssignment createFieldAssignment(MFieldValue fv1, MFieldValue fv2) throws ModelAccessException {
		MFieldAssignment mfa = MetamodelFactory.eINSTANCE.createMFieldAssignment();
		
		mfa.setDestinationField(fv1);
		mfa.setSourceField(fv2);
	
		return mfa;
	}

	private MObjectAssignment createObjectAssignment(MFieldValue fv, MObject obj) throws ModelAccessException {
		MObjectAssignment moa = MetamodelFactory.eINSTANCE.createMObjectAssignment();
		
		moa.setDestinationField(fv);
		moa.setObject(obj);
	
		return moa;
	}
	
	/**
	 * Only the field is set; the field value belongs to no object.
	 */
	private MFieldValue createFieldValue(MField field) throws ModelAccessException {
		MFieldValue fv = MetamodelFactory.eINSTANCE.createMFieldValue();
		
		fv.setField(field);
		
		return fv;
	}
	
	/**
	 * Each field gets its own new intrinsic class instance named "String", so two fields never
	 * share a target instance.
	 */
	private MField createField(String name) throws ModelAccessException {
		MField f = MetamodelFactory.eINSTANCE.createMField();
		MClass c = MetamodelFactory.eINSTANCE.createMIntrinsicClass();
		
		c.setName("String");
		f.setName(name);
		f.setTarget(c);
		
		return f;
	}
	
}

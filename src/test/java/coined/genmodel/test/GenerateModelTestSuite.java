/*
 * Collects the nine genmodel test classes into one JUnit 3 suite, so a runner that calls the
 * static suite method runs them together in the order they are added.
 */
package coined.genmodel.test;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test suite for metamodel producer
 */
public class GenerateModelTestSuite {

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for genmodel.test");

		suite.addTestSuite(ModelTransformationTest.class);
		suite.addTestSuite(ClassTransformationTest.class);
		suite.addTestSuite(MethodTransformationTest.class);
		suite.addTestSuite(FieldTransformationTest.class);
		suite.addTestSuite(ObjectTransformationTest.class);
		suite.addTestSuite(FieldValueTransformationTest.class);
		suite.addTestSuite(MessageTransformationTest.class);
		suite.addTestSuite(AssignmentTransformationTest.class);
		suite.addTestSuite(DataFlowAnalysisTest.class);
		return suite;
	}

}

/*
 * Checks, for each of the 24 classifiers of MetamodelPackage, that the int constants found by
 * reflection under derived names equal the IDs EMF reports. It also checks that the Literals field
 * of that name is the same EClass. constantName turns a camel-case name into the upper-case,
 * underscore-separated form the constants use.
 */
package coined.metamodel;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EStructuralFeature;

import junit.framework.TestCase;

/**
 * The hand-kept ID constants of MetamodelPackage must agree with what EMF computes from the
 * package contents, or eGet/eSet of the impls reach the wrong feature.
 */
public class MetamodelPackageTest extends TestCase {

	private static String constantName(String camelCase) {
		// The lookarounds put an underscore between a lowercase letter or digit and the next
		// capital: "structuralFeature" becomes "STRUCTURAL_FEATURE", while "ID" stays "ID".
		return camelCase.replaceAll("(?<=[a-z0-9])(?=[A-Z])", "_").toUpperCase();
	}

	private static int constant(String name) throws Exception {
		// getInt(null) reads a static field; a name with no such constant throws
		// NoSuchFieldException and fails the test.
		return MetamodelPackage.class.getField(name).getInt(null);
	}

	public void testIdConstantsAgreeWithEmf() throws Exception {
		MetamodelPackage pkg = MetamodelPackage.eINSTANCE;
		assertEquals(24, pkg.getEClassifiers().size());
		for (EClassifier classifier : pkg.getEClassifiers()) {
			// The cast holds only while every classifier is an EClass; any other classifier would
			// throw ClassCastException.
			EClass eClass = (EClass) classifier;
			// The first letter of the EClass name is replaced by M: "MClass" gives "Class", then
			// "CLASS", then "MCLASS".
			String className = "M" + constantName(eClass.getName().substring(1));
			assertEquals(className, eClass.getClassifierID(), constant(className));
			assertSame(className, eClass, MetamodelPackage.Literals.class.getField(className).get(null));
			assertEquals(className, eClass.getFeatureCount(), constant(className + "_FEATURE_COUNT"));
			for (EStructuralFeature feature : eClass.getEAllStructuralFeatures()) {
				// Inherited features are included, each named class constant, two underscores,
				// feature name.
				String featureName = className + "__" + constantName(feature.getName());
				assertEquals(featureName, eClass.getFeatureID(feature), constant(featureName));
			}
		}
	}
}

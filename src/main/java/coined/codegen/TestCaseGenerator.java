package coined.codegen;

/**
 * Generator for test cases.
 *
 */

public class TestCaseGenerator extends ClassGenerator {
}

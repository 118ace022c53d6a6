/*
 * A subtype of MClass that declares no members of its own.
 */
package coined.metamodel;

public interface MIntrinsicClass extends MClass {
} // MIntrinsicClass

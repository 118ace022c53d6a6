/*
 * A subtype of MFieldValue that declares no members of its own.
 */
package coined.metamodel;

public interface MSingleAssociationFieldValue extends MFieldValue {
} // MSingleAssociationFieldValue

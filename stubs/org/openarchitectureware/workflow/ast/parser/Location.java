/*
 * Stand-in for openArchitectureWare 4 (not served by any registry): the workflow runner that the
 * code generation wizard calls, with the members that coined.codegen uses.
 */
package org.openarchitectureware.workflow.ast.parser;

/**
 * Where a component stands in its workflow file.
 */
public class Location {
}

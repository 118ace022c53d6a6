/*
 * Stand-in for openArchitectureWare 4 (not served by any registry): the workflow runner that the
 * code generation wizard calls, with the members that coined.codegen uses.
 */
package org.openarchitectureware.workflow.issues;

/**
 * Collects the problems that the components of a workflow find.
 */
public class Issues {
}

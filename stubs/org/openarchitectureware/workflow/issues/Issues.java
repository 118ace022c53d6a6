/*
 * Stand-in for openArchitectureWare 4 (not served by any registry): the workflow runner that the
 * code generation wizard calls, with the members that coined.codegen uses.
 */
package org.openarchitectureware.workflow.issues;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the problems that the components of a workflow find.
 */
public class Issues {
    private final List<String> errors = new ArrayList<String>();

    public void addError(String message) {
        errors.add(message);
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }
}

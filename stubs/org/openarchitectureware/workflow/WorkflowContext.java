/*
 * Stand-in for openArchitectureWare 4 (not served by any registry): the workflow runner that the
 * code generation wizard calls, with the members that coined.codegen uses.
 */
package org.openarchitectureware.workflow;

import java.util.HashMap;
import java.util.Map;

/**
 * The named slots through which the components of a workflow hand on their results.
 */
public class WorkflowContext {
    private final Map<String, Object> slots = new HashMap<String, Object>();

    public Object get(String slotName) {
        return slots.get(slotName);
    }

    public void set(String slotName, Object value) {
        slots.put(slotName, value);
    }
}

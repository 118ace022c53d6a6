/*
 * Stand-in for openArchitectureWare 4 (not served by any registry): the workflow runner that the
 * code generation wizard calls, with the members that coined.codegen uses.
 */
package org.openarchitectureware.workflow;

import org.openarchitectureware.workflow.ast.parser.Location;
import org.openarchitectureware.workflow.container.CompositeComponent;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.monitor.ProgressMonitor;

/**
 * A step of a workflow, configured by the setters its element in the workflow file names.
 */
public interface WorkflowComponent {
    void checkConfiguration(Issues issues);

    void invoke(WorkflowContext ctx, ProgressMonitor monitor, Issues issues);

    CompositeComponent getContainer();

    void setContainer(CompositeComponent container);

    Location getLocation();

    void setLocation(Location location);
}

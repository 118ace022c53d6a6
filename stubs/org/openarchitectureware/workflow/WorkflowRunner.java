/*
 * Stand-in for openArchitectureWare 4 (not served by any registry): the workflow runner that the
 * code generation wizard calls, with the members that coined.codegen uses.
 */
package org.openarchitectureware.workflow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.monitor.ProgressMonitor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Runs a workflow file: an XML element holding &lt;property name= value=&gt; defaults and
 * &lt;component class=...&gt; elements, whose child elements &lt;x value=...&gt; call the
 * component's setX(String); ${name} in a value stands for a property. The components are
 * checked, then invoked in their order, on one context filled with the given slots, until one
 * reports an error.
 */
public class WorkflowRunner {
    private static final Pattern PROPERTY = Pattern.compile("\\$\\{([^}]*)\\}");

    public boolean run(String workflowFile, ProgressMonitor monitor, Map<String, String> properties,
            Map<String, ?> slotContents) {
        try {
            Element workflow;
            try (InputStream in = open(workflowFile)) {
                workflow = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            }
            Map<String, String> values = new HashMap<String, String>(properties);
            List<WorkflowComponent> components = new ArrayList<WorkflowComponent>();
            for (Node node = workflow.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (!(node instanceof Element))
                    continue;
                Element element = (Element) node;
                if (element.getTagName().equals("property"))
                    values.putIfAbsent(element.getAttribute("name"), substitute(element.getAttribute("value"), values));
                else if (element.getTagName().equals("component"))
                    components.add(configure(element, values));
            }

            WorkflowContext context = new WorkflowContext();
            for (Map.Entry<String, ?> slot : slotContents.entrySet())
                context.set(slot.getKey(), slot.getValue());
            Issues issues = new Issues();
            for (WorkflowComponent component : components)
                component.checkConfiguration(issues);
            for (WorkflowComponent component : components) {
                component.invoke(context, monitor, issues);
                if (issues.hasErrors())
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file relative to the working directory or, failing that, among the resources of this
     * class's loader (the plug-in that holds the workflow).
     */
    private static InputStream open(String path) throws FileNotFoundException {
        if (new File(path).isFile())
            return new FileInputStream(path);
        InputStream in = WorkflowRunner.class.getClassLoader().getResourceAsStream(path);
        if (in == null)
            throw new FileNotFoundException(path);
        return in;
    }

    private static WorkflowComponent configure(Element element, Map<String, String> values) throws Exception {
        Object component = Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element))
                continue;
            String name = ((Element) node).getTagName();
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            component.getClass().getMethod(setter, String.class).invoke(component,
                    substitute(((Element) node).getAttribute("value"), values));
        }
        return (WorkflowComponent) component;
    }

    private static String substitute(String value, Map<String, String> values) {
        Matcher matcher = PROPERTY.matcher(value);
        StringBuffer result = new StringBuffer();
        while (matcher.find())
            matcher.appendReplacement(result, Matcher.quoteReplacement(
                    values.containsKey(matcher.group(1)) ? values.get(matcher.group(1)) : matcher.group()));
        matcher.appendTail(result);
        return result.toString();
    }
}

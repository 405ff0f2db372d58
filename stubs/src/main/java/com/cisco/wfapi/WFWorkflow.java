/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi;

/** A workflow (script): its name, its variables and the container it runs in. */
public class WFWorkflow
{
    private String name;
    private WFContextDefinition contextDefinition;
    private WFWorkflowContainer container;

    public WFWorkflow(String name, WFContextDefinition contextDefinition, WFWorkflowContainer container)
    {
        this.name = name;
        this.contextDefinition = contextDefinition;
        this.container = container;
    }

    public String getName()
    {
        return name;
    }

    public WFContextDefinition getContextDefinition()
    {
        return contextDefinition;
    }

    public WFWorkflowContainer getContainer()
    {
        return container;
    }
}

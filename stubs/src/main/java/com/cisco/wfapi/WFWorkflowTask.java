/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi;

/** One run of a workflow, with its own variable values. */
public class WFWorkflowTask
{
    private WFContext context;

    public WFWorkflowTask(WFContext context)
    {
        this.context = context;
    }

    public WFContext getContext()
    {
        return context;
    }
}

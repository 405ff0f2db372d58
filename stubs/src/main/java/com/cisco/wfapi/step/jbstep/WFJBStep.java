/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi.step.jbstep;

import com.cisco.wfapi.WFExecutionException;
import com.cisco.wfapi.WFPreprocessException;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.step.CompilationReport;

import java.io.Serializable;

/**
 * A step of a workflow. The engine compiles it, preprocesses it once before running, then calls
 * execute per task and leaves through the output point whose index execute returns.
 */
public abstract class WFJBStep implements Serializable
{
    private String[] outputLabels = new String[0];
    private transient WFWorkflow container;

    protected void setNumberOfOutputPoints(int n)
    {
        outputLabels = new String[n];
    }

    protected void setOutputLabelAt(int index, String label)
    {
        outputLabels[index] = label;
    }

    public String getOutputLabelAt(int index)
    {
        return outputLabels[index];
    }

    /** The workflow holding this step; null until the engine places it in one. */
    public WFWorkflow getContainer()
    {
        return container;
    }

    public void setContainer(WFWorkflow container)
    {
        this.container = container;
    }

    public abstract void compile(CompilationReport report);

    public abstract void preprocess() throws WFPreprocessException;

    public abstract int execute(WFWorkflowTask task) throws WFExecutionException;
}

/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi.step;

import java.util.Vector;

/** Collects the errors found while compiling a workflow's steps. */
public class CompilationReport
{
    private Vector errors = new Vector();

    public void addCompileError(String message, int level)
    {
        errors.addElement(message);
    }

    public String[] getCompileErrors()
    {
        String[] list = new String[errors.size()];
        errors.copyInto(list);
        return list;
    }
}

/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi;

import java.util.Hashtable;

/** The variables a workflow declares, by name and type. */
public class WFContextDefinition
{
    Hashtable types = new Hashtable();

    public void defineVariable(String name, Class type)
    {
        types.put(name, type);
    }

    /** Null when no such variable is declared. */
    public Class getVariableType(String name)
    {
        return (Class)types.get(name);
    }
}

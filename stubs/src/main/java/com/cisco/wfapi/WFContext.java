/* Plain stand-in for the workflow engine that hosts 006_wfapi, written from 006's calls: only the members it uses. */
package com.cisco.wfapi;

import java.util.Hashtable;

/** The variables of one running workflow task: its definition's types with their current values. */
public class WFContext extends WFContextDefinition
{
    private Hashtable values = new Hashtable();

    public WFContext(WFContextDefinition definition)
    {
        types.putAll(definition.types);
    }

    public void setValue(String name, Object value)
    {
        values.put(name, value);
    }

    public Object getValue(String name)
    {
        return values.get(name);
    }
}

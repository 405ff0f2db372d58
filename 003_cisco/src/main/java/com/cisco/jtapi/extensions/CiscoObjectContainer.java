package com.cisco.jtapi.extensions;

/**
 * A container for application objects and data.
 */
public interface CiscoObjectContainer
{
    public Object getObject();
    /**
     * Holds one application object; setObject also returns an Object.
     */
    public Object setObject(Object o);
}

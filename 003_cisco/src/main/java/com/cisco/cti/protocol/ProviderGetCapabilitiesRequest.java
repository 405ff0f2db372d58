/*
 * Represents a request with code 127 that carries nothing beyond its sequence number, which
 * defaults to 0. Its field array is computed from the class once, at initialization, and returned
 * to every caller.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderGetCapabilitiesRequest extends Request
{

    public ProviderGetCapabilitiesRequest()
    {
    	super(0, 127);
    }

    public ProviderGetCapabilitiesRequest(int sequenceNumber)
    {
    	super(sequenceNumber, 127);
    }

     
     Field [] getSerializableFields()
    {
    	return serializableFields;
    }

    static private final Field [] serializableFields =
        calculateSerializableFields(ProviderGetCapabilitiesRequest.ownClass == null
    		? ProviderGetCapabilitiesRequest.ownClass =
    				classLookup("com.cisco.cti.protocol.ProviderGetCapabilitiesRequest")
    		: ProviderGetCapabilitiesRequest.ownClass);
           
    /**
     * It receives its value during the serializableFields initializer above; adding an initializer
     * here would run later and reset it.
     */
    static Class ownClass;
    static Class classLookup(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

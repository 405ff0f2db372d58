/*
 * Represents the reply with code 128 that carries one capabilities object, plus an optional
 * sequence number. The field array is computed once from the class at initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderGetCapabilitiesResponse extends Response
{

    public ProviderCapabilitiesInfo providerCapabilitiesInfo;

    public ProviderGetCapabilitiesResponse()
    {
    	super(128);
    }

	/**
	 * @param sequenceNumber
	 */
    public ProviderGetCapabilitiesResponse(int sequenceNumber, ProviderCapabilitiesInfo providerCapabilitiesInfo_)
    {
    	// The code comes first and the sequence number second, opposite to the Request
    	// constructors.
    	super(128, sequenceNumber);
    	// Stores the caller's object by reference; null is accepted and kept.
    	providerCapabilitiesInfo = providerCapabilitiesInfo_;
    }

     
     Field [] getSerializableFields()
    {
    	return serializableFields;
    }

    static private final Field [] serializableFields =
        calculateSerializableFields(ProviderGetCapabilitiesResponse.ownClass == null
    		? ProviderGetCapabilitiesResponse.ownClass =
    				classLookup("com.cisco.cti.protocol.ProviderGetCapabilitiesResponse")
    		: ProviderGetCapabilitiesResponse.ownClass);
           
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

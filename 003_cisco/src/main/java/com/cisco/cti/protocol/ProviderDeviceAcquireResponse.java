/*
 * Represents the reply tagged with code 213, with or without a sequence number, and carrying no
 * fields of its own. Its field array is computed once at class initialization and returned
 * unchanged by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Response Indicating devices successfully Acquired
 */
public final class ProviderDeviceAcquireResponse extends Response
{

    public ProviderDeviceAcquireResponse()
    {

        super( 213);

    }

    /**
     * 
     * @param sequenceNumber
     */
    public ProviderDeviceAcquireResponse(int sequenceNumber)
    {

        // Response takes the code first and the sequence number second, the reverse of the Request
        // constructors in this package.
        super( 213, sequenceNumber);

    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static private final Field[] serializableFields = calculateSerializableFields( ProviderDeviceAcquireResponse.ownClass == null
            ? ProviderDeviceAcquireResponse.ownClass = classLookup( "com.cisco.cti.protocol.ProviderDeviceAcquireResponse")
            : ProviderDeviceAcquireResponse.ownClass);

    static Class ownClass;

    static Class classLookup(String className)
    {
        try
        {
            return Class.forName( className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage());
        }
    }
}

/*
 * Represents the reply tagged with code 215, optionally stamped with a sequence number, with no
 * payload fields. It resolves its own Class by name once, derives the field array from it, and
 * hands that same array to every caller.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Respnse indicating devices successfully deacquired
 */
public final class ProviderDeviceDeAcquireResponse extends Response
{

    public ProviderDeviceDeAcquireResponse()
    {

        // Passes only the code, so whatever sequence number the object has comes from Response's
        // one-argument constructor.
        super( 215);

    }

    /**
     * 
     * @param sequenceNumber
     */
    public ProviderDeviceDeAcquireResponse(int sequenceNumber)
    {

        super( 215, sequenceNumber);

    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static private final Field[] serializableFields = calculateSerializableFields( ProviderDeviceDeAcquireResponse.ownClass == null
            ? ProviderDeviceDeAcquireResponse.ownClass = classLookup( "com.cisco.cti.protocol.ProviderDeviceDeAcquireResponse")
            : ProviderDeviceDeAcquireResponse.ownClass);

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

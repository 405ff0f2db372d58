/*
 * Represents the reply with code 14 that carries one integer enumeration handle and, when given, a
 * sequence number. Its field array is computed once when the class initializes and shared by every
 * instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderGetDeviceInfoResponse extends Response
{

    public int enumerationHandle;

    public ProviderGetDeviceInfoResponse()
    {

        super( 14);

    }

    /**
     * 
     * @param sequenceNumber
     * @param enumerationHandle_
     */
    public ProviderGetDeviceInfoResponse(int sequenceNumber, int enumerationHandle_)
    {

        // Code first, then sequence number, as Response takes them; the handle is stored
        // unchanged, with no range check.
        super( 14, sequenceNumber);
        enumerationHandle = enumerationHandle_;

    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static private final Field[] serializableFields = calculateSerializableFields( ProviderGetDeviceInfoResponse.ownClass == null
            ? ProviderGetDeviceInfoResponse.ownClass = classLookup( "com.cisco.cti.protocol.ProviderGetDeviceInfoResponse")
            : ProviderGetDeviceInfoResponse.ownClass);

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

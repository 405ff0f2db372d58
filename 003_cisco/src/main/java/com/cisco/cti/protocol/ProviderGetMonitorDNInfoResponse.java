/*
 * Represents the reply with code 146 carrying one integer enumeration handle and, when given, a
 * sequence number. The field array is derived once from the class during static initialization and
 * reused by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Response carrying the enumeration handle for the monitored DNs
 */
public final class ProviderGetMonitorDNInfoResponse extends Response
{
    public int monitorDNenumerationHandle;

    public ProviderGetMonitorDNInfoResponse()
    {

        // Sets only the code; the handle stays 0 until the public field is assigned.
        super( 146);

    }

    /**
     * 
     * @param sequenceNumber
     * @param monitorDNenumerationHandle_
     */
    public ProviderGetMonitorDNInfoResponse(int sequenceNumber, int monitorDNenumerationHandle_)
    {

        super( 146, sequenceNumber);
        monitorDNenumerationHandle = monitorDNenumerationHandle_;

    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    /**
     * If classLookup fails here, the NoClassDefFoundError propagates from class initialization and
     * the class cannot be used afterwards.
     */
    static private final Field[] serializableFields = calculateSerializableFields( ProviderGetMonitorDNInfoResponse.ownClass == null
            ? ProviderGetMonitorDNInfoResponse.ownClass = classLookup( "com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse")
            : ProviderGetMonitorDNInfoResponse.ownClass);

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

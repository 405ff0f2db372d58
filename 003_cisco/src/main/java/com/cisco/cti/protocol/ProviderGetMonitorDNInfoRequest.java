/*
 * Represents a request with code 145 that carries one integer DN type and a sequence number that
 * defaults to 0. The field array is computed once at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Request to fetch the list of monitored DNs
 */
public class ProviderGetMonitorDNInfoRequest extends Request
{
    public int DNType;

    public ProviderGetMonitorDNInfoRequest()
    {
        super( 0, 145);
    }

    public ProviderGetMonitorDNInfoRequest(int sequenceNumber, int dntype)
    {
        super( sequenceNumber, 145);
        DNType = dntype;
    }

    /**
     * The class is not final, so a subclass that does not override this method would return this
     * class's array rather than one computed for itself.
     */
    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static private final Field[] serializableFields = calculateSerializableFields( ProviderGetMonitorDNInfoRequest.ownClass == null
            ? ProviderGetMonitorDNInfoRequest.ownClass = classLookup( "com.cisco.cti.protocol.ProviderGetMonitorDNInfoRequest")
            : ProviderGetMonitorDNInfoRequest.ownClass);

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

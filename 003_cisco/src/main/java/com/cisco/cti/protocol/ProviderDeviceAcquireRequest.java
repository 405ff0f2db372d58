/*
 * Carries a request naming one device, tagged with code 212 and a sequence number that defaults to
 * 0. Its field array is computed once at class initialization and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Request to acquire a device
 */
public final class ProviderDeviceAcquireRequest extends Request
{

    public String deviceName;

    public ProviderDeviceAcquireRequest()
    {

        super( 0, 212);

    }

    public ProviderDeviceAcquireRequest(int sequenceNumber, String deviceName_)
    {

        super( sequenceNumber, 212);
        deviceName = deviceName_;

    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static private final Field[] serializableFields = calculateSerializableFields( ProviderDeviceAcquireRequest.ownClass == null
            ? ProviderDeviceAcquireRequest.ownClass = classLookup( "com.cisco.cti.protocol.ProviderDeviceAcquireRequest")
            : ProviderDeviceAcquireRequest.ownClass);

    /**
     * Keep this without an initializer: it is assigned while the serializableFields initializer
     * above runs, and an explicit = null here would execute afterwards and wipe that value.
     */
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

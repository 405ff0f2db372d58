/*
 * Carries a request naming one device, tagged with code 214; apart from that code it is built like
 * the acquire request. The field array is computed when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Request to Deacquire a device
 */
public final class ProviderDeviceDeAcquireRequest extends Request
{

    public String deviceName;

    public ProviderDeviceDeAcquireRequest()
    {

        super( 0, 214);

    }

    public ProviderDeviceDeAcquireRequest(int sequenceNumber, String deviceName_)
    {

        super( sequenceNumber, 214);
        deviceName = deviceName_;

    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static private final Field[] serializableFields = calculateSerializableFields( ProviderDeviceDeAcquireRequest.ownClass == null
            ? ProviderDeviceDeAcquireRequest.ownClass = classLookup( "com.cisco.cti.protocol.ProviderDeviceDeAcquireRequest")
            : ProviderDeviceDeAcquireRequest.ownClass);

    static Class ownClass;

    static Class classLookup(String className)
    {
        try
        {
            return Class.forName( className);
        }
        catch (ClassNotFoundException e)
        {
            // Being an Error, this escapes the static initializer unwrapped and leaves the class
            // unusable; it would arise if the name passed to classLookup stopped matching the
            // class's real name.
            throw new NoClassDefFoundError( e.getMessage());
        }
    }
}

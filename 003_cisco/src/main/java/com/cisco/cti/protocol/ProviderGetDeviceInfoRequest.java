/*
 * Represents a request with code 13 that carries a single integer device group and a sequence
 * number that defaults to 0. The field array is derived once from the class during static
 * initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Request for the device list of a device group
 */
public final class ProviderGetDeviceInfoRequest extends Request
{

    public int deviceGroup;

    public ProviderGetDeviceInfoRequest()
    {

        // Sets sequence number 0 and leaves deviceGroup 0; the public field can be assigned
        // afterwards.
        super( 0, 13);

    }

    /**
     * 
     * @param deviceGroup_
     */
    public ProviderGetDeviceInfoRequest(int sequenceNumber, int deviceGroup_)
    {

        super( sequenceNumber, 13);
        deviceGroup = deviceGroup_;

    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static private final Field[] serializableFields = calculateSerializableFields( ProviderGetDeviceInfoRequest.ownClass == null
            ? ProviderGetDeviceInfoRequest.ownClass = classLookup( "com.cisco.cti.protocol.ProviderGetDeviceInfoRequest")
            : ProviderGetDeviceInfoRequest.ownClass);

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

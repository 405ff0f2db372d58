/*
 * Reply with id 184 for releasing a device media resource. When the class initializes, its
 * serializable field list is computed once from the class object that classForName resolves and
 * stores in cachedClass. getSerializableFields returns that same array on every call.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDeallocateMediaResourceResponse extends DeviceResponse
{

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    private static final Field[] serializableFields = calculateSerializableFields(DeviceDeallocateMediaResourceResponse.cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.DeviceDeallocateMediaResourceResponse")) : DeviceDeallocateMediaResourceResponse.cachedClass);

    public DeviceDeallocateMediaResourceResponse()
    {
        super(184);
    }

    public DeviceDeallocateMediaResourceResponse(int seqNum, int deviceCallManagerID, int deviceID)
    {
        super(184, seqNum, deviceCallManagerID, deviceID);
        this.deviceID = deviceID;
    }

    /**
     * This field has no initializer, so the value stored while serializableFields was built is not
     * reset afterwards.
     */
    static Class cachedClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Answers a device open with the device's CallManager and device IDs and a nested DeviceInfo,
 * passing 17 to DeviceResponse. Its serialization field list is computed once at class
 * initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceOpenResponse
    extends DeviceResponse
{
    /**
     * Package-private, unlike the public fields elsewhere here, so code outside this package
     * cannot read it directly.
     */
    DeviceInfo          deviceInfo;
    
    public DeviceOpenResponse()
    {
        super(17);
    }     
    
    public DeviceOpenResponse(int sequenceNumber, int deviceCallManagerID, int deviceID, DeviceInfo deviceInfo)
    {
        super(17, sequenceNumber, deviceCallManagerID, deviceID);
        this.deviceInfo = deviceInfo;
    }
    
	Field[] getSerializableFields()
	{
		return serializableFields;
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException exc)
		{
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}
	
	private static final Field[] serializableFields =
		DeviceOpenResponse.calculateSerializableFields( DeviceOpenResponse.deviceOpenResponseClass != null ? DeviceOpenResponse.deviceOpenResponseClass
				: (deviceOpenResponseClass = classForName("com.cisco.cti.protocol.DeviceOpenResponse")));

	static Class deviceOpenResponseClass;
    
}

/*
 * Answers a device registration with the CallManager and device IDs and a public nested
 * DeviceInfo, passing 19 to DeviceResponse. Its serialization field list is computed once at class
 * initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceRegisterDeviceResponse
    extends DeviceResponse
{
    public DeviceInfo          deviceInfo;
    
    public DeviceRegisterDeviceResponse()
    {
        super(19);
    }     
    
    public DeviceRegisterDeviceResponse(int sequenceNumber, int deviceCallManagerID, int deviceID, DeviceInfo deviceInfo)
    {
        // 19 goes first and the sequence number second, the same argument order DeviceOpenResponse
        // uses with 17.
        super(19, sequenceNumber, deviceCallManagerID, deviceID);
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
		DeviceRegisterDeviceResponse.calculateSerializableFields( DeviceRegisterDeviceResponse.deviceRegisterDeviceResponseClass != null ? DeviceRegisterDeviceResponse.deviceRegisterDeviceResponseClass
				: (deviceRegisterDeviceResponseClass = classForName("com.cisco.cti.protocol.DeviceRegisterDeviceResponse")));

	static Class deviceRegisterDeviceResponseClass;
}

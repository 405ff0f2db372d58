/*
 * Reports a device's mode change as a single int mode, with 31 and the CallManager and device IDs
 * passed to DeviceEvent. Its field list for serialization is computed once at class
 * initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceModeChangedEvent
    extends DeviceEvent
{
    public int      mode;

    public DeviceModeChangedEvent()
    {
        super(31);
    }
    
    public DeviceModeChangedEvent(int deviceCallManagerID, int deviceID, int mode)
    {
        // The default constructor passes only 31, leaving the IDs and mode to be set afterwards.
        super(31, deviceCallManagerID, deviceID );
        this.mode = mode;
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
		DeviceModeChangedEvent.calculateSerializableFields( DeviceModeChangedEvent.deviceModeChangedEventClass != null
				? DeviceModeChangedEvent.deviceModeChangedEventClass
				: (deviceModeChangedEventClass = classForName("com.cisco.cti.protocol.DeviceModeChangedEvent")));

	static Class deviceModeChangedEventClass;
}

/*
 * Reports a device going out of service with a reason value; 111 and the CallManager and device
 * IDs go to DeviceEvent. The serialization field list is built once from this class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceOutOfServiceEvent
    extends DeviceEvent
{
    public int          reason;
    
    public DeviceOutOfServiceEvent()
    {
        super(111);
    }
    
    public DeviceOutOfServiceEvent(int deviceCallManagerID, int deviceID, int reason)
    {
        super(111, deviceCallManagerID, deviceID );
        this.reason = reason;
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
		DeviceOutOfServiceEvent.calculateSerializableFields(
			DeviceOutOfServiceEvent.deviceOutOfServiceEventClass != null ? DeviceOutOfServiceEvent.deviceOutOfServiceEventClass
				: (deviceOutOfServiceEventClass = classForName("com.cisco.cti.protocol.DeviceOutOfServiceEvent")) );

	/**
	 * Stays null until the serializableFields initializer assigns it; having no initializer here,
	 * it is not reset afterwards.
	 */
	static Class deviceOutOfServiceEventClass;
}

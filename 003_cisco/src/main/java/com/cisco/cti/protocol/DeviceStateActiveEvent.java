/*
 * Builds the event with ID 209, which names a device by call manager ID and device ID and has no
 * further fields. Its serializable field list is computed once when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceStateActiveEvent extends DeviceEvent
{
	public DeviceStateActiveEvent()	{		super(209);	}
	public DeviceStateActiveEvent
		(
		int deviceCallManagerID, 
		int deviceID
		)
	{
		super(209, deviceCallManagerID, deviceID);
	}
	/**
	 * First evaluation loads the class by name, caches it in the static Class field and calculates
	 * the shared field array.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceStateActiveEvent.deviceStateActiveEventClass != null ? DeviceStateActiveEvent.deviceStateActiveEventClass : (deviceStateActiveEventClass = loadClass("com.cisco.cti.protocol.DeviceStateActiveEvent")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceStateActiveEventClass;
	/**
	 * Turns a failed class lookup into an unchecked Error for the static initializer.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}	
}

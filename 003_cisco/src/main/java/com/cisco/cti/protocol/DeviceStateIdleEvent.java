/*
 * Builds the event with ID 206, which names a device by call manager ID and device ID and adds no
 * fields. Its field list for serialization is resolved once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceStateIdleEvent extends DeviceEvent
{
	public DeviceStateIdleEvent()	{		super(206);	}
	public DeviceStateIdleEvent
		(
		int deviceCallManagerID, 
		int deviceID
		)
	{
		super(206, deviceCallManagerID, deviceID);
	}
	/**
	 * Evaluated at class initialization: the Class field is loaded by name and cached, then passed
	 * to calculateSerializableFields.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceStateIdleEvent.deviceStateIdleEventClass != null ? DeviceStateIdleEvent.deviceStateIdleEventClass : (deviceStateIdleEventClass = loadClass("com.cisco.cti.protocol.DeviceStateIdleEvent")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceStateIdleEventClass;
	/**
	 * Converts the checked lookup exception into an unchecked Error for use in the static
	 * initializer.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
	

}

/*
 * Builds the event with ID 207, which carries only the device's call manager ID and device ID. It
 * shares one serializable field array, computed at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceStateHeldEvent extends DeviceEvent
{
	public DeviceStateHeldEvent()	{		super(207);	}
	public DeviceStateHeldEvent
		(
		int deviceCallManagerID, 
		int deviceID
		)
	{
		super(207, deviceCallManagerID, deviceID);
	}
	/**
	 * Loads the class by name into the static Class field on first evaluation, then builds the
	 * shared field array.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceStateHeldEvent.deviceStateHeldEventClass != null ? DeviceStateHeldEvent.deviceStateHeldEventClass : (deviceStateHeldEventClass = loadClass("com.cisco.cti.protocol.DeviceStateHeldEvent")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceStateHeldEventClass;
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, so static initialization needs no
	 * checked handling.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
	

}

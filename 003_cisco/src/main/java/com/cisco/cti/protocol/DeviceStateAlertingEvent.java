/*
 * Builds the event with ID 208, which identifies only a device through the call manager and device
 * IDs passed to DeviceEvent. The reflective field array is built once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceStateAlertingEvent extends DeviceEvent
{
	public DeviceStateAlertingEvent()	{		super(208);	}
	public DeviceStateAlertingEvent
		(
		int deviceCallManagerID, 
		int deviceID
		)
	{
		super(208, deviceCallManagerID, deviceID);
	}
	/**
	 * The static Class field is null when this runs, so loadClass supplies and caches the class
	 * before the fields are calculated.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceStateAlertingEvent.deviceStateAlertingEventClass != null ? DeviceStateAlertingEvent.deviceStateAlertingEventClass : (deviceStateAlertingEventClass = loadClass("com.cisco.cti.protocol.DeviceStateAlertingEvent")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceStateAlertingEventClass;
	/**
	 * Wraps the checked ClassNotFoundException so that it can leave the static initializer as an
	 * Error.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}	
}

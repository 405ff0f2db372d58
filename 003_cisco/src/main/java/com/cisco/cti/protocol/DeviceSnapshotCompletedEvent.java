/*
 * Builds the event with ID 220, which names a device by call manager ID and device ID and has no
 * fields of its own. Its reflective field list is resolved once at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSnapshotCompletedEvent extends DeviceEvent
{
	public DeviceSnapshotCompletedEvent()	{		super(220);	}
	public DeviceSnapshotCompletedEvent
		(
		int deviceCallManagerID, 
		int deviceID
		)

	{
		super(220, deviceCallManagerID, deviceID);
	}

	/**
	 * Loads the class by name on first evaluation, stores it in the static Class field and
	 * computes the shared field array.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceSnapshotCompletedEvent.deviceSnapshotCompletedEventClass != null ? DeviceSnapshotCompletedEvent.deviceSnapshotCompletedEventClass : (deviceSnapshotCompletedEventClass = loadClass("com.cisco.cti.protocol.DeviceSnapshotCompletedEvent")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceSnapshotCompletedEventClass;
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError for the static initializer.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
}

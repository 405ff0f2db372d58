/*
 * Builds the event with ID 219, which names a device and carries an array of DeviceSecurityInfo
 * records. The field list used in serialization is computed once per class and shared by every
 * instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSnapshotEvent extends DeviceEvent
{
	/**
	 * Stored as the caller's array reference, not a copy, so later changes to that array show
	 * through the event; it may be null.
	 */
	public DeviceSecurityInfo[] securityInfo;

	public DeviceSnapshotEvent()	{		super(219);	}
	public DeviceSnapshotEvent
		(
		int deviceCallManagerID, 
		int deviceID,
		DeviceSecurityInfo[] securityInfo
		)

	{
		super(219, deviceCallManagerID, deviceID);
		this.securityInfo = securityInfo;
	}

	/**
	 * Static initialization loads the class by name into the Class field, then computes the shared
	 * field array.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceSnapshotEvent.deviceSnapshotEventClass != null ? DeviceSnapshotEvent.deviceSnapshotEventClass : (deviceSnapshotEventClass = loadClass("com.cisco.cti.protocol.DeviceSnapshotEvent")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceSnapshotEventClass;
	/**
	 * Converts the checked lookup failure into an unchecked Error.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
	

}

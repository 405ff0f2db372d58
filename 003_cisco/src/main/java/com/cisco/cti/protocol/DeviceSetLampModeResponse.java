/*
 * Builds the response with message ID 29, holding only the sequence number and the device IDs
 * inherited from DeviceResponse. It computes its reflective field list once at class load.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSetLampModeResponse extends DeviceResponse
{
	public DeviceSetLampModeResponse()						{ super(29); }
	public DeviceSetLampModeResponse(int sequenceNumber, int callManagerID, int deviceID)							{
		super(29, sequenceNumber, callManagerID, deviceID);
	}

	/**
	 * The static Class field is null at this point, so the class is loaded by name, cached and
	 * handed to calculateSerializableFields.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceSetLampModeResponse.deviceSetLampModeResponseClass != null ? DeviceSetLampModeResponse.deviceSetLampModeResponseClass : (deviceSetLampModeResponseClass = loadClass("com.cisco.cti.protocol.DeviceSetLampModeResponse")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceSetLampModeResponseClass;
	/**
	 * Converts ClassNotFoundException into an unchecked Error, for use inside the static
	 * initializer.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
	

}

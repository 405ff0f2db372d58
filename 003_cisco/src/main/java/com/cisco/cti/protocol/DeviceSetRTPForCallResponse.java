/*
 * Builds the response with message ID 165, carrying the sequence number plus the call manager and
 * device IDs from DeviceResponse. Its serializable field array is built once and shared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSetRTPForCallResponse extends DeviceResponse
{
	public DeviceSetRTPForCallResponse()						{ super(165); }
	public DeviceSetRTPForCallResponse(int sequenceNumber, int callManagerID, int deviceID)							{
		super(165, sequenceNumber, callManagerID, deviceID);
	}

	/**
	 * Static setup: the null Class field triggers a load by name, and that Class is cached before
	 * the fields are calculated.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceSetRTPForCallResponse.deviceSetRTPForCallResponseClass != null ? DeviceSetRTPForCallResponse.deviceSetRTPForCallResponseClass : (deviceSetRTPForCallResponseClass = loadClass("com.cisco.cti.protocol.DeviceSetRTPForCallResponse")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceSetRTPForCallResponseClass;
	/**
	 * Rethrows the checked lookup exception as an Error so that it can escape the static
	 * initializer.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
}

/*
 * Builds the response for message ID 190, which carries only the inherited call manager and device
 * IDs. Its reflective field list is computed once when the class initializes and then shared by
 * every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceRemoveMediaConnectionResponse extends DeviceResponse
{
	/**
	 * The no-arg form leaves the sequence number and both IDs at their defaults, so they can be
	 * set after construction.
	 */
	public DeviceRemoveMediaConnectionResponse()						{ super(190); }
	public DeviceRemoveMediaConnectionResponse(int sequenceNumber, int callManagerId, int deviceId)	{
		super(190, sequenceNumber, callManagerId, deviceId);
	}

	/**
	 * The Class field has no initializer of its own, so the class loaded here stays cached in it.
	 * Adding `= null` to that declaration would reset it once this line has run.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceRemoveMediaConnectionResponse.deviceRemoveMediaConnectionResponseClass != null ? DeviceRemoveMediaConnectionResponse.deviceRemoveMediaConnectionResponseClass : (deviceRemoveMediaConnectionResponseClass = loadClass("com.cisco.cti.protocol.DeviceRemoveMediaConnectionResponse")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceRemoveMediaConnectionResponseClass;
	/**
	 * Class.forName throws a checked exception, which a static initializer cannot let out, so it
	 * is rethrown as an unchecked NoClassDefFoundError.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
	

}

/*
 * Builds the request with message ID 28, which asks that a lamp on one device be set to a mode. It
 * carries the target call manager and device IDs from DeviceRequest, plus three int fields: lamp,
 * instance and mode. The field list used for serialization is computed once per class and shared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSetLampModeRequest extends DeviceRequest
{
	public int  lamp;
	public int  instance;
	public int  mode;

	/**
	 * Protocol sequence 0 and message ID 28. Every field stays 0 until it is assigned after
	 * construction.
	 */
	public DeviceSetLampModeRequest()						{ super(0, 28); }
	public DeviceSetLampModeRequest(
		int            protocolSequence,
		int            callManagerID, 
		int            deviceID, 
		int            lamp,
		int            instance,
		int            mode)
	{
		super(protocolSequence, 28, callManagerID, deviceID);
		this.lamp = lamp;
		this.instance = instance;
		this.mode = mode;
	}

	/**
	 * Evaluated once: on first use the class is loaded by name and stored in the static Class
	 * field, then passed to calculateSerializableFields.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceSetLampModeRequest.deviceSetLampModeRequestClass != null ? DeviceSetLampModeRequest.deviceSetLampModeRequestClass : (deviceSetLampModeRequestClass = loadClass("com.cisco.cti.protocol.DeviceSetLampModeRequest")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceSetLampModeRequestClass;
	/**
	 * Wraps the checked lookup failure in NoClassDefFoundError, because static initializers cannot
	 * throw checked exceptions.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
	

}

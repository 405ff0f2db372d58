/*
 * Response with message id 21 that declares no fields of its own. It only passes the sequence
 * number and ids to DeviceResponse and hands out its cached serializable field array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceChangeEventFilterResponse extends DeviceResponse {
	public DeviceChangeEventFilterResponse() {
		super(21 /* messageId */);
	}

	public DeviceChangeEventFilterResponse(int sequenceNumber, int callManagerId, int deviceId) {
		super(21/* messageId */, sequenceNumber, callManagerId, deviceId);
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}


	/**
	 * The class object is cached in the static field below. Because that field has no initializer
	 * and comes later in the text, it is still null when this line runs, so loadClass is called
	 * exactly once.
	 */
	final private static Field[] serializableFields = calculateSerializableFields(DeviceChangeEventFilterResponse.deviceChangeEventFilterResponseClass == null ? (DeviceChangeEventFilterResponse.deviceChangeEventFilterResponseClass = loadClass("com.cisco.cti.protocol.DeviceChangeEventFilterResponse")) : DeviceChangeEventFilterResponse.deviceChangeEventFilterResponseClass);
      	static Class deviceChangeEventFilterResponseClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

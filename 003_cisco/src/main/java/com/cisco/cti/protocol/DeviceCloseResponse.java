/*
 * Response with message id 23 that adds no fields. The sequence number and ids go to
 * DeviceResponse, and serialization uses the field array cached when the class first initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceCloseResponse extends DeviceResponse	{
	public DeviceCloseResponse() {
		super(23 /* messageId */);
	}

	public DeviceCloseResponse(int sequenceNumber, int callManagerId, int deviceId) {
		super(23 /* messageId */, sequenceNumber, callManagerId, deviceId);
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}


	final private static Field[] serializableFields = calculateSerializableFields(DeviceCloseResponse.deviceCloseResponseClass == null ? (DeviceCloseResponse.deviceCloseResponseClass = loadClass("com.cisco.cti.protocol.DeviceCloseResponse")) : DeviceCloseResponse.deviceCloseResponseClass);
      	static Class deviceCloseResponseClass;
      	/**
      	 * Static field initializers cannot throw checked exceptions, so a missing class surfaces
      	 * as NoClassDefFoundError.
      	 */
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

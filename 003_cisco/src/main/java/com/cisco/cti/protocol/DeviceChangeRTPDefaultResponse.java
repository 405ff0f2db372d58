/*
 * Response with message id 158 that declares no fields of its own. It only forwards the sequence
 * number, CallManager id and device id to DeviceResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceChangeRTPDefaultResponse extends DeviceResponse {
	public DeviceChangeRTPDefaultResponse() {
		// Fixes only the message id. The sequence number and ids keep whatever DeviceResponse's
		// one-argument constructor gives them.
		super(158 /* messageId */);
	}

	public DeviceChangeRTPDefaultResponse(int sequenceNumber, int callManagerId, int deviceId) {
		super(158 /* messageId */, sequenceNumber, callManagerId, deviceId);
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}


	final private static Field[] serializableFields = calculateSerializableFields(DeviceChangeRTPDefaultResponse.deviceChangeRTPDefaultResponseClass == null ? (DeviceChangeRTPDefaultResponse.deviceChangeRTPDefaultResponseClass = loadClass("com.cisco.cti.protocol.DeviceChangeRTPDefaultResponse")) : DeviceChangeRTPDefaultResponse.deviceChangeRTPDefaultResponseClass);
      	static Class deviceChangeRTPDefaultResponseClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

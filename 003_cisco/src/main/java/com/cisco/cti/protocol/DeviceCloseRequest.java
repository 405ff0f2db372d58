/*
 * Request with message id 22 that names a device by CallManager id and device id. It has no fields
 * beyond those DeviceRequest holds.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceCloseRequest extends DeviceRequest {
	public DeviceCloseRequest() {
		super(0 /* sequenceNumber */, 22 /* messageId */);
	}
	public DeviceCloseRequest(int sequenceNumber, int callManagerID, int deviceID) {
		// The message id goes second here, after the sequence number, matching DeviceRequest's
		// argument order.
		super(sequenceNumber, 22 /* messageId */, callManagerID, deviceID);
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}



	final private static Field[] serializableFields = calculateSerializableFields(DeviceCloseRequest.deviceCloseRequestClass == null ? (DeviceCloseRequest.deviceCloseRequestClass = loadClass("com.cisco.cti.protocol.DeviceCloseRequest")) : DeviceCloseRequest.deviceCloseRequestClass);
      	static Class deviceCloseRequestClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

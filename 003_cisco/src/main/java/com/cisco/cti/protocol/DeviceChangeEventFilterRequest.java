/*
 * Request with message id 20 that carries a DeviceEventFilter for one device. The sequence number,
 * CallManager id and device id go to DeviceRequest, and the field list used for serialization is
 * computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceChangeEventFilterRequest extends DeviceRequest {
	public DeviceChangeEventFilterRequest() {
		// Leaves filter null and the sequence number 0; only the message id is fixed.
		super(0 /* sequenceNumber */, 20 /* messageId */);
	}
	public DeviceChangeEventFilterRequest(int sequenceNumber, int callManagerID, int deviceID, DeviceEventFilter filter) {
		super(sequenceNumber, 20 /* messageId */, callManagerID, deviceID);
		this.filter = filter;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}

	public DeviceEventFilter filter;

	final private static Field[] serializableFields = calculateSerializableFields(DeviceChangeEventFilterRequest.deviceChangeEventFilterRequestClass == null ? (DeviceChangeEventFilterRequest.deviceChangeEventFilterRequestClass = loadClass("com.cisco.cti.protocol.DeviceChangeEventFilterRequest")) : DeviceChangeEventFilterRequest.deviceChangeEventFilterRequestClass);
      	static Class deviceChangeEventFilterRequestClass;
      	/**
      	 * Static field initializers cannot throw checked exceptions, so a ClassNotFoundException
      	 * is turned into NoClassDefFoundError here.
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

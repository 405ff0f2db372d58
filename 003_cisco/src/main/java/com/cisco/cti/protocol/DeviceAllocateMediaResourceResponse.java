/*
 * Carries the reply with message id 181: a media resource id and a byte array, beside the sequence
 * number and ids handed to DeviceResponse. Its serializable field list is computed once when the
 * class initializes and then returned to every caller of getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceAllocateMediaResourceResponse extends DeviceResponse {
	public DeviceAllocateMediaResourceResponse() {
		super(181 /* messageId */);
	}

	public DeviceAllocateMediaResourceResponse(int sequenceNumber, int callManagerId, int deviceId, int mediaResourceId, byte[] deviceDataObj) {
		// DeviceResponse takes the message id first and then the sequence number, which is the
		// reverse of DeviceRequest, whose constructors take the sequence number first.
		super(181/* messageId */, sequenceNumber, callManagerId, deviceId);
        this.mediaResourceId = mediaResourceId;
        // The caller's array is stored itself, not copied, so later changes to it show up in this
        // response.
        this.deviceDataObj = deviceDataObj;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}

	public int mediaResourceId;
	public byte[] deviceDataObj;

	final private static Field[] serializableFields = calculateSerializableFields(DeviceAllocateMediaResourceResponse.deviceAllocateMediaResourceResponseClass == null ? (DeviceAllocateMediaResourceResponse.deviceAllocateMediaResourceResponseClass = loadClass("com.cisco.cti.protocol.DeviceAllocateMediaResourceResponse")) : DeviceAllocateMediaResourceResponse.deviceAllocateMediaResourceResponseClass);
      	static Class deviceAllocateMediaResourceResponseClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

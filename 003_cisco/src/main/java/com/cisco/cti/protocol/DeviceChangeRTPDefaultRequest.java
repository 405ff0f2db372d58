/*
 * Request with message id 157 carrying an address and a port number, each held as an int, along
 * with the sequence number and ids passed to DeviceRequest. Unlike most of these message classes,
 * it is not declared final.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceChangeRTPDefaultRequest extends DeviceRequest {
	public DeviceChangeRTPDefaultRequest() {
		super(0 /* sequenceNumber */, 157 /* messageId */);
	}
	public DeviceChangeRTPDefaultRequest(int sequenceNumber, int callManagerID, int deviceID, int ipAddr, int rtpPortNumber) {
		super(sequenceNumber, 157 /* messageId */, callManagerID, deviceID);
		this.ipAddr = ipAddr;
		this.rtpPortNumber = rtpPortNumber;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}

	public int ipAddr;
	public int rtpPortNumber;

	/**
	 * Computed once during class initialization and shared by all instances. A subclass would
	 * still get this same array unless it overrides getSerializableFields.
	 */
	final private static Field[] serializableFields = calculateSerializableFields(DeviceChangeRTPDefaultRequest.deviceChangeRTPDefaultRequestClass == null ? (DeviceChangeRTPDefaultRequest.deviceChangeRTPDefaultRequestClass = loadClass("com.cisco.cti.protocol.DeviceChangeRTPDefaultRequest")) : DeviceChangeRTPDefaultRequest.deviceChangeRTPDefaultRequestClass);
      	static Class deviceChangeRTPDefaultRequestClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

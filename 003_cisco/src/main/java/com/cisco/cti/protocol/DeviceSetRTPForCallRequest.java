/*
 * Builds the request with message ID 164, which names a device and a call leg and carries an IP
 * address and RTP port number as plain ints. Two call manager IDs travel together: the device's
 * own, held in DeviceRequest, and the call's, held here.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSetRTPForCallRequest extends DeviceRequest
{
	public int callCallManagerID;
	public int callLegID;
	public int ipAddress;
	public int rtpPortNumber;

	/**
	 * Sequence 0, and every ID, address and port field left at 0.
	 */
	public DeviceSetRTPForCallRequest() {   super(0, 164);	}
	/**
	 * The first call manager ID is the device's and goes to the superclass; callCallManagerID
	 * identifies the call leg's call manager.
	 */
	public DeviceSetRTPForCallRequest(int protocolSequence, int deviceCallManagerID, int deviceID,
		int callCallManagerID,
		int callLegID,
		int ipAddress,
		int rtpPortNumber)
	{
		super(protocolSequence, 164, deviceCallManagerID, deviceID);
		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;
		this.ipAddress = ipAddress;
		this.rtpPortNumber = rtpPortNumber;
	}
	/**
	 * Initialized once per class: the Class field is filled by loadClass on this first use and
	 * then passed to calculateSerializableFields.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceSetRTPForCallRequest.deviceSetRTPForCallRequestClass != null ? DeviceSetRTPForCallRequest.deviceSetRTPForCallRequestClass : (deviceSetRTPForCallRequestClass = loadClass("com.cisco.cti.protocol.DeviceSetRTPForCallRequest")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceSetRTPForCallRequestClass;
	/**
	 * Any failure to find the class surfaces as NoClassDefFoundError instead of a checked
	 * exception.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
	
}

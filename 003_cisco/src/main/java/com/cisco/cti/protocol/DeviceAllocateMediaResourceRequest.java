package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceAllocateMediaResourceRequest extends DeviceRequest {
	public DeviceAllocateMediaResourceRequest() {
		// Sets sequence number 0 and leaves every field at its Java default. The message ID 180
		// matches the other constructor, and the response uses 181.
		super(0 /* sequenceNumber */, 180 /* messageId */);
	}

/**
 * Device allocate media resource request message.
 * 
 * Allocate a media resource for app data passthrough communication
 * to the specified device.
 *
 * @param	int			callManagerID	The ID of the Cisco CallManager server
 *		on which the specified device resides.
 * @param	int			deviceID			The ID of the device to allocate media resource for.
 * @param	int			mediaResourceType 			The type of media resource that client demands
 * @param	String		mediaResourceName	The name of the media resource
 * @param	int			numberOfPorts		The number of expected resource ports
 * @param	byte[]		appData	Data that will be passed through to the device
 * @param	byte[]		deviceData	Device data for the request
 */
	public DeviceAllocateMediaResourceRequest(int sequenceNumber, int callManagerID, int deviceID, int mediaResourceType, String mediaResourceName, int numberOfPorts, byte[] appData, byte[] deviceData) {
		// appData and deviceData are stored by reference, not copied, so later changes the caller
		// makes to those arrays show up in this message.
		super(sequenceNumber, 180 /* messageId */, callManagerID, deviceID);
		this.mediaResourceType = mediaResourceType;
		this.mediaResourceName = mediaResourceName;
		this.numberOfPorts = numberOfPorts;
		this.appData = appData;
		this.deviceData = deviceData;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}

	public int mediaResourceType; 
	public String mediaResourceName;
	public int numberOfPorts; 
	public byte[] appData; 
	public byte[] deviceData;

	/**
	 * Computed once at class load. getSerializableFields hands out this same array every time, so
	 * a change to it affects every instance.
	 */
	final private static Field[] serializableFields = calculateSerializableFields(DeviceAllocateMediaResourceRequest.deviceAllocateMediaResourceRequestClass == null ? (DeviceAllocateMediaResourceRequest.deviceAllocateMediaResourceRequestClass = loadClass("com.cisco.cti.protocol.DeviceAllocateMediaResourceRequest")) : DeviceAllocateMediaResourceRequest.deviceAllocateMediaResourceRequestClass);
      	static Class deviceAllocateMediaResourceRequestClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

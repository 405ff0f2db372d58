package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceDeallocateMediaResourceRequest extends DeviceRequest {
	public DeviceDeallocateMediaResourceRequest() {
		// 183 follows the allocate pair 180 and 181.
		super(0 /* sequenceNumber */, 183 /* messageId */);
	}

/**
 * Device deallocate media resource request message.
 * 
 * Deallocates a media resource that was allocated for the device.
 *
 * @param	int			callManagerID	The ID of the Cisco CallManager server
 *		on which the specified device resides.
 * @param	int			deviceID	The ID of a device.
 * @param	int			mediaResourceID		The ID of the media resource allocated for this device
 */
	public DeviceDeallocateMediaResourceRequest(int sequenceNumber, int callManagerID, int deviceID, int mediaResourceID) {
		super(sequenceNumber, 183 /* messageId */, callManagerID, deviceID);
		// Spelled mediaResourceID here but mediaResourceId in the allocate response and the
		// pass-through messages, so the reflected field names differ between these classes.
		this.mediaResourceID = mediaResourceID;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}

	public int mediaResourceID;

	/**
	 * Computed once at class load and shared by every instance.
	 */
	final private static Field[] serializableFields = calculateSerializableFields(DeviceDeallocateMediaResourceRequest.deviceDeallocateMediaResourceRequestClass == null ? (DeviceDeallocateMediaResourceRequest.deviceDeallocateMediaResourceRequestClass = loadClass("com.cisco.cti.protocol.DeviceDeallocateMediaResourceRequest")) : DeviceDeallocateMediaResourceRequest.deviceDeallocateMediaResourceRequestClass);
      	static Class deviceDeallocateMediaResourceRequestClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

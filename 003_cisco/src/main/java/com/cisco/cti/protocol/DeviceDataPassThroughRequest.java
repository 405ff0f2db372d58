/*
 * Request with message id 134 that sends a raw byte array and a media resource id to one device.
 * It shares the deviceDataObj field name with the pass-through event and response, and caches its
 * serializable field list per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceDataPassThroughRequest extends DeviceRequest {
	public DeviceDataPassThroughRequest() {
		super(0 /* sequenceNumber */, 134 /* messageId */);
	}
	public DeviceDataPassThroughRequest(int sequenceNumber, int callManagerID, int deviceID, byte[] deviceData, int mediaResourceId) {
		// Message id 134 is written here as a bare number, so it must stay equal to the one in the
		// no-argument constructor.
		super(sequenceNumber, 134, callManagerID, deviceID);
                // Stored without copying, so the caller must not change the array before the
                // request is serialized.
                this.deviceDataObj = deviceData;
                this.mediaResourceId = mediaResourceId;
	}

        Field[] getSerializableFields() {
                return serializableFields;
        }

        /** 
                The raw pass-through data object.
        */
        public byte[] deviceDataObj;
        public int mediaResourceId;
	


        final private static Field[] serializableFields = calculateSerializableFields(DeviceDataPassThroughRequest.deviceDataPassThroughRequestClass == null ? (DeviceDataPassThroughRequest.deviceDataPassThroughRequestClass = loadClass("com.cisco.cti.protocol.DeviceDataPassThroughRequest")) : DeviceDataPassThroughRequest.deviceDataPassThroughRequestClass);
        static Class deviceDataPassThroughRequestClass;
        static Class loadClass(String className) {
                try {
                        return Class.forName(className);
                }
                catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }
}

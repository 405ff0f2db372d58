/*
 * Response with message id 135 that returns a raw byte array alongside the sequence number,
 * CallManager id and device id given to DeviceResponse. Unlike the request, it holds no media
 * resource id.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceDataPassThroughResponse extends DeviceResponse {

	public DeviceDataPassThroughResponse() {
		super(135);
	}

	public DeviceDataPassThroughResponse(int sequenceNumber, int callManagerID, int deviceID, byte[] deviceData) {
		// The message id comes first here, as DeviceResponse expects, while the request class
		// passes the sequence number first.
		super(135, sequenceNumber, callManagerID, deviceID);
		deviceDataObj = deviceData;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}

	/** 
                   The raw pass-through data object.
        */
	public byte[] deviceDataObj;

        /**
         * Filled once when the class initializes; after that, every instance returns this same
         * array from getSerializableFields.
         */
        final private static Field[] serializableFields = calculateSerializableFields(DeviceDataPassThroughResponse.deviceDataPassThroughResponseClass == null ? (DeviceDataPassThroughResponse.deviceDataPassThroughResponseClass = loadClass("com.cisco.cti.protocol.DeviceDataPassThroughResponse")) : DeviceDataPassThroughResponse.deviceDataPassThroughResponseClass);
        static Class deviceDataPassThroughResponseClass;
        static Class loadClass(String className) {
                try {
                        return Class.forName(className);
                }
                catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }
	

}

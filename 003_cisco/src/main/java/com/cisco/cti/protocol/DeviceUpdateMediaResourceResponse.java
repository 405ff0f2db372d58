/*
 * Models device response 187, which returns one opaque byte array for a media resource update.
 * Constructors forward to DeviceResponse, and getSerializableFields returns the array computed
 * once during class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceUpdateMediaResourceResponse extends DeviceResponse {
  
    public byte[] deviceDataObj;

    private static final Field[] serializableFields = calculateSerializableFields(
        DeviceUpdateMediaResourceResponse.cachedClass == null
            ? (DeviceUpdateMediaResourceResponse.cachedClass = loadClass("com.cisco.cti.protocol.DeviceUpdateMediaResourceResponse"))
            : DeviceUpdateMediaResourceResponse.cachedClass
    );

    public DeviceUpdateMediaResourceResponse() {
        super(187);
    }

    public DeviceUpdateMediaResourceResponse(int sequenceNumber, int deviceCallManagerID, int deviceID, byte[] deviceDataObj) {
        // DeviceResponse takes the message id first and the sequence number second, the reverse of
        // the order DeviceRequest gets in the matching request.
        super(187, sequenceNumber, deviceCallManagerID, deviceID);
	this.deviceDataObj = deviceDataObj;
    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class cachedClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    
}

/*
 * Models device request 186, which updates a media resource by mediaResourceID with a port count
 * and two opaque byte arrays. The full constructor hands the sequence number, message id and
 * device ids to DeviceRequest, while the empty one uses sequence number 0. Serialization field
 * metadata is computed once per class and shared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceUpdateMediaResourceRequest extends DeviceRequest {

    public int mediaResourceID;
    public int numberOfPorts;
    public byte[] appData;
    public byte[] deviceData;

    private static final Field[] serializableFields = calculateSerializableFields(
      DeviceUpdateMediaResourceRequest.cachedClass == null
        ? (DeviceUpdateMediaResourceRequest.cachedClass = loadClass("com.cisco.cti.protocol.DeviceUpdateMediaResourceRequest"))
        : DeviceUpdateMediaResourceRequest.cachedClass
    );

    public DeviceUpdateMediaResourceRequest() {
        super(0, 186);
    }

    public DeviceUpdateMediaResourceRequest(int sequenceNumber, int deviceCallManagerID, int deviceID, int mediaResourceID,
      int numberOfPorts, byte[] appData, byte[] deviceData) {
        super(sequenceNumber, 186, deviceCallManagerID, deviceID);
        this.mediaResourceID = mediaResourceID;
	this.numberOfPorts   = numberOfPorts;
	// Both arrays are stored by reference, so later changes by the caller show up in this request.
	this.appData         = appData;	
	this.deviceData      = deviceData;	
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

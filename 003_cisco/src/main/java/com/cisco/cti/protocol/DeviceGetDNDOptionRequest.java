/*
 * Request type 247 aimed at one device by its call manager ID and device ID;
 * DeviceGetDNDOptionResponse (248) carries the answer.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Request 247; DeviceGetDNDOptionResponse (248) answers with the option that
 * DeviceDNDOptionChangedEvent (246) reports.
 */
public final class DeviceGetDNDOptionRequest extends DeviceRequest {

    /**
     * Computed once when the class initializes, then returned for every instance.
     */
    private static final Field[] serializableFields = DeviceGetDNDOptionRequest.calculateSerializableFields(DeviceGetDNDOptionRequest.class);

    /**
     * The no-argument form uses sequence number 0.
     */
    public DeviceGetDNDOptionRequest() {
        super(0, 247);
    }

    public DeviceGetDNDOptionRequest(int sequenceNumber, int deviceCallManagerID, int deviceID) {
        super(sequenceNumber, 247, deviceCallManagerID, deviceID);
    }

    Field[] getSerializableFields() {
        return DeviceGetDNDOptionRequest.serializableFields;
    }
}

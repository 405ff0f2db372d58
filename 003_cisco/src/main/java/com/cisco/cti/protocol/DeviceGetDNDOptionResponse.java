/*
 * Response type 248 to request 247, giving one device's DND option as an int, alongside the device
 * IDs and the sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetDNDOptionResponse extends DeviceResponse {

    /**
     * Set only by the four-argument constructor; after the no-argument one it stays 0 until
     * assigned.
     */
    public int dndOption;
    private static final Field[] serializableFields = DeviceGetDNDOptionResponse.calculateSerializableFields(DeviceGetDNDOptionResponse.class);

    public DeviceGetDNDOptionResponse() {
        super(248);
    }

    /**
     * The superclass gets the type first, then the sequence number, unlike the request's order.
     */
    public DeviceGetDNDOptionResponse(int sequenceNumber, int deviceCallManagerID, int deviceID, int dndOption) {
        super(248, sequenceNumber, deviceCallManagerID, deviceID);
        this.dndOption = dndOption;
    }

    Field[] getSerializableFields() {
        return DeviceGetDNDOptionResponse.serializableFields;
    }
}

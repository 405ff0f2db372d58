/*
 * Device request asking to set a boolean DND status on one device, tagged with a sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDNDSetRequest extends DeviceRequest {

    public boolean dndStatus;
    private static final Field[] serializableFields = DeviceDNDSetRequest.calculateSerializableFields(DeviceDNDSetRequest.class);

    public DeviceDNDSetRequest() {
        // The no-argument constructor uses 0 where the full one takes the sequence number, and
        // both pass code 242.
        super(0, 242);
    }

    public DeviceDNDSetRequest(int sequenceNumber, int deviceCallManagerID, int deviceID, boolean dndStatus) {
        super(sequenceNumber, 242, deviceCallManagerID, deviceID);
        this.dndStatus = dndStatus;
    }

    Field[] getSerializableFields() {
        return DeviceDNDSetRequest.serializableFields;
    }
}

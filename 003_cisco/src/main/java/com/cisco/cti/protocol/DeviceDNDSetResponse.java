/*
 * Device reply carrying only a sequence number and device identity, with no fields of its own
 * beyond the superclass.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDNDSetResponse extends DeviceResponse {

    private static final Field[] serializableFields = DeviceDNDSetResponse.calculateSerializableFields(DeviceDNDSetResponse.class);

    public DeviceDNDSetResponse() {
        super(243);
    }

    public DeviceDNDSetResponse(int sequenceNumber, int deviceCallManagerID, int deviceID) {
        // Unlike the request, the code 243 comes before the sequence number in this superclass
        // call.
        super(243, sequenceNumber, deviceCallManagerID, deviceID);
    }

    Field[] getSerializableFields() {
        return DeviceDNDSetResponse.serializableFields;
    }
}

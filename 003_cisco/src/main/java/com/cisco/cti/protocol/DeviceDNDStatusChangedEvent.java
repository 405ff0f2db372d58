/*
 * Device event reporting a boolean DND status for a device identified by call manager ID and
 * device ID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDNDStatusChangedEvent extends DeviceEvent {

    public boolean dndStatus;
    private static final Field[] serializableFields = DeviceDNDStatusChangedEvent.calculateSerializableFields(DeviceDNDStatusChangedEvent.class);

    public DeviceDNDStatusChangedEvent() {
        // Code 244 is fixed in both constructors, and this no-argument form leaves the status
        // false.
        super(244);
    }

    public DeviceDNDStatusChangedEvent(int deviceCallManagerID, int deviceID, boolean dndStatus) {
        super(244, deviceCallManagerID, deviceID);
        this.dndStatus = dndStatus;
    }

    Field[] getSerializableFields() {
        return DeviceDNDStatusChangedEvent.serializableFields;
    }
}

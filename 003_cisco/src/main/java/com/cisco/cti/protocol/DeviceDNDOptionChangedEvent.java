/*
 * Device event reporting a new integer DND option for a device identified by call manager ID and
 * device ID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDNDOptionChangedEvent extends DeviceEvent {

    public int dndOption;
    private static final Field[] serializableFields = DeviceDNDOptionChangedEvent.calculateSerializableFields(DeviceDNDOptionChangedEvent.class);

    public DeviceDNDOptionChangedEvent() {
        // Both constructors pass the same code 246 to the superclass, so every instance carries it
        // however it was built.
        super(246);
    }

    public DeviceDNDOptionChangedEvent(int deviceCallManagerID, int deviceID, int dndOption) {
        super(246, deviceCallManagerID, deviceID);
        this.dndOption = dndOption;
    }

    Field[] getSerializableFields() {
        return DeviceDNDOptionChangedEvent.serializableFields;
    }
}

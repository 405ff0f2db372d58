/*
 * Carries a device name together with a nested configuration element, both public and settable
 * directly or through the two-argument constructor.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceConfigChange extends ProtocolElement {

    public String deviceName;
    public DeviceConfigInfo deviceConfigInfo;
    /**
     * Computed once at class load from this class's reflected fields and reused by every instance.
     */
    private static final Field[] serializableFields = DeviceConfigChange.calculateSerializableFields(DeviceConfigChange.class);

    public DeviceConfigChange() {
    }

    public DeviceConfigChange(String deviceName, DeviceConfigInfo deviceConfigInfo) {
        this.deviceName = deviceName;
        this.deviceConfigInfo = deviceConfigInfo;
    }

    Field[] getSerializableFields() {
        return DeviceConfigChange.serializableFields;
    }
}

/*
 * Holds one integer addressing mode as a protocol element that a config change message nests.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceConfigInfo extends ProtocolElement
{   
    public int ipAddressingMode;
    /**
     * Built once per class and shared by all instances.
     */
    private static final Field[] serializableFields = DeviceConfigInfo.calculateSerializableFields(DeviceConfigInfo.class);
    public DeviceConfigInfo() {

    }

    public DeviceConfigInfo(int ipAddressingMode) {
        this.ipAddressingMode = ipAddressingMode;        
    }
    Field[] getSerializableFields() {
        return DeviceConfigInfo.serializableFields;
    }
}

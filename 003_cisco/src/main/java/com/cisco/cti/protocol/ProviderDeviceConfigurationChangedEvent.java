package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Event 250: a device's configuration changed, given as the device name and its new
 * DeviceConfigInfo.
 */
public final class ProviderDeviceConfigurationChangedEvent extends ProviderEvent
{
    public DeviceConfigChange deviceConfigChange;

    public ProviderDeviceConfigurationChangedEvent()
    {
        super(250);
    }

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderDeviceConfigurationChangedEvent.class);
}

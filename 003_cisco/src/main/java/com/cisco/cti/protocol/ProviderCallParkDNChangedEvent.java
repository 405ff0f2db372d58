/*
 * A provider event with no fields of its own; it passes the constant 151 to ProviderEvent and
 * shares one reflected field list across all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderCallParkDNChangedEvent extends ProviderEvent
{
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public ProviderCallParkDNChangedEvent()
    {
        super(151);
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderCallParkDNChangedEvent.class);
}

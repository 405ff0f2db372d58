/*
 * A provider event carrying one int reason; both constructors pass the constant 155 to
 * ProviderEvent, and the empty one leaves reason at 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderClosedEvent extends ProviderEvent
{
    public int reason;

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public ProviderClosedEvent()
    {
        super(155);
    }

    public ProviderClosedEvent(int reason)
    {
        super(155);
        this.reason = reason;
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderClosedEvent.class);
}

/*
 * A request carrying a ProviderEventFilter; the empty constructor uses sequence number 0 and
 * leaves the filter null, and both constructors pass the constant 5 as the second Request
 * argument.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderChangeEventFilterRequest extends Request
{
    public ProviderEventFilter filter;

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public ProviderChangeEventFilterRequest()
    {
        super(0, 5);
    }

    public ProviderChangeEventFilterRequest(int sequenceNumber, ProviderEventFilter filter)
    {
        super(sequenceNumber, 5);
        this.filter = filter;
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderChangeEventFilterRequest.class);
}

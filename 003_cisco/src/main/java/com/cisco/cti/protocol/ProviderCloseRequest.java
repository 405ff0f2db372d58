/*
 * A request with no payload fields whose no-argument constructor delegates with sequence number 0,
 * so both paths give Request the constant 9.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderCloseRequest extends Request
{
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public ProviderCloseRequest()
    {
        this(0);
    }

    public ProviderCloseRequest(int sequenceNumber)
    {
        super(sequenceNumber, 9);
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderCloseRequest.class);
}

/*
 * A response with no payload fields; both constructors pass the constant 10 to Response, and only
 * the second passes a sequence number after it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderCloseResponse extends Response
{
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public ProviderCloseResponse()
    {
        super(10);
    }

    public ProviderCloseResponse(int sequenceNumber)
    {
        super(10, sequenceNumber);
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderCloseResponse.class);
}

/*
 * A response with no payload fields; both constructors pass the constant 6 first, and only the
 * second also supplies a sequence number to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderChangeEventFilterResponse extends Response
{
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public ProviderChangeEventFilterResponse()
    {
        super(6);
    }

    public ProviderChangeEventFilterResponse(int sequenceNumber)
    {
        super(6, sequenceNumber);
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderChangeEventFilterResponse.class);
}

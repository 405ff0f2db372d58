/*
 * A request with no payload fields; the no-argument constructor delegates with sequence number 0,
 * and both paths pass the constant 11 as the second Request argument.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class ProviderAllocateGlobalCallHandleRequest extends Request
{
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public ProviderAllocateGlobalCallHandleRequest()
    {
        this(0);
    }

    public ProviderAllocateGlobalCallHandleRequest(int sequenceNumber)
    {
        super(sequenceNumber, 11);
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderAllocateGlobalCallHandleRequest.class);
}

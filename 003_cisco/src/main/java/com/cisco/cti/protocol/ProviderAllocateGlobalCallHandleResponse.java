/*
 * A response carrying a call manager ID and a call ID. The empty constructor leaves both at 0,
 * while the full one passes the constant 12 and then the sequence number to Response before
 * setting them, the reverse of the argument order Request takes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class ProviderAllocateGlobalCallHandleResponse extends Response
{
    public int callManagerID;
    public int callID;

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public ProviderAllocateGlobalCallHandleResponse()
    {
        super(12);
    }

    public ProviderAllocateGlobalCallHandleResponse(int sequenceNumber, int callManagerID, int callID)
    {
        super(12, sequenceNumber);
        this.callManagerID = callManagerID;
        this.callID = callID;
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderAllocateGlobalCallHandleResponse.class);
}

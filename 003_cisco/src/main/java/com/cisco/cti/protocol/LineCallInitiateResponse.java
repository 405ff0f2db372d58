/*
 * Answers a call initiate request as a line response with type code 44, returning a call manager
 * ID and call leg ID alongside the line identifiers.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallInitiateResponse extends LineResponse
{
    public LineCallInitiateResponse()
    {
        super(44);
    }

    /**
     * The two IDs after the sequence number stay in this class, and only lineCallManagerID and
     * lineID go to the superclass, so positional callers must not swap the two pairs.
     */
    public LineCallInitiateResponse(int sequenceNumber, int callManagerID, int callLegID, int lineCallManagerID, int lineID)
    {
        super(44, sequenceNumber, lineCallManagerID, lineID);

        this.callManagerID = callManagerID;
        this.callLegID = callLegID;
    }

    public int callManagerID;
    public int callLegID;

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    private static final Field serializableFields[] = calculateSerializableFields(LineCallInitiateResponse.lineCallInitiateResponseClass == null ? (LineCallInitiateResponse.lineCallInitiateResponseClass = classForName("com.cisco.cti.protocol.LineCallInitiateResponse")) : LineCallInitiateResponse.lineCallInitiateResponseClass);

    static Class lineCallInitiateResponseClass;
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

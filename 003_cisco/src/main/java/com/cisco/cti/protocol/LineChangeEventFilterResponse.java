/*
 * Acknowledges an event filter change as a line response with type code 40, one above the
 * request's 39, and holds no fields of its own.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineChangeEventFilterResponse extends LineResponse
{
    public LineChangeEventFilterResponse()
    {
        super(40);
    }

    public LineChangeEventFilterResponse(int sequenceNumber, int callManagerID, int lineID)
    {
        // Passes the type code first, then the sequence number and the two identifiers, the order
        // every response here uses.
        super(40, sequenceNumber, callManagerID, lineID);

    }

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    /**
     * Computed once during class initialization and shared by every instance through
     * getSerializableFields.
     */
    private static final Field serializableFields[] = calculateSerializableFields(LineChangeEventFilterResponse.lineChangeEventFilterResponseClass == null ? (LineChangeEventFilterResponse.lineChangeEventFilterResponseClass = classForName("com.cisco.cti.protocol.LineChangeEventFilterResponse")) : LineChangeEventFilterResponse.lineChangeEventFilterResponseClass);

    static Class lineChangeEventFilterResponseClass;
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

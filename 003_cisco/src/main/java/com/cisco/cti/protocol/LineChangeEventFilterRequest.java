/*
 * Asks to change a line's event filter as a line request with type code 39, carrying a single
 * LineEventFilter object beside the sequence number and line identifiers.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineChangeEventFilterRequest extends LineRequest
{
    public LineChangeEventFilterRequest()
    {
        super(0, 39);
    }

    public LineChangeEventFilterRequest(int sequenceNumber, int lineCallManagerID, int lineID, LineEventFilter filter)
    {
        super(sequenceNumber, 39, lineCallManagerID, lineID);

        // Stores the filter by reference, so later changes the caller makes to that object are
        // visible here, and a null filter is kept without a check.
        this.filter = filter;
    }

    public LineEventFilter filter;

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    private static final Field serializableFields[] = calculateSerializableFields(LineChangeEventFilterRequest.lineChangeEventFilterRequestClass == null ? (LineChangeEventFilterRequest.lineChangeEventFilterRequestClass = classForName("com.cisco.cti.protocol.LineChangeEventFilterRequest")) : LineChangeEventFilterRequest.lineChangeEventFilterRequestClass);

    static Class lineChangeEventFilterRequestClass;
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

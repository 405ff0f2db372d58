/*
 * Acknowledges an unpark as a line response with type code 144 that adds no fields of its own.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Not final, unlike the other message classes here; a subclass that does not override
 * getSerializableFields would serialize using this class's field array.
 */
public class LineCallUnParkResponse extends LineResponse
{
    public LineCallUnParkResponse()
    {
        super(144);
    }

    public LineCallUnParkResponse(int sequenceNumber, int callManagerID, int lineID)
    {
        super(144, sequenceNumber, callManagerID, lineID);

    }

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    private static final Field serializableFields[] = calculateSerializableFields(LineCallUnParkResponse.lineCallUnParkResponseClass == null
		    ? (LineCallUnParkResponse.lineCallUnParkResponseClass = classForName("com.cisco.cti.protocol.LineCallUnParkResponse")) : LineCallUnParkResponse.lineCallUnParkResponseClass);

    static Class lineCallUnParkResponseClass;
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

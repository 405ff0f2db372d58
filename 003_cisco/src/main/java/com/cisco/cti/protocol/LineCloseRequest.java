/*
 * Asks to close a line as a line request with type code 41, carrying only the sequence number and
 * line identifiers held by the superclass.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCloseRequest extends LineRequest
{
    public LineCloseRequest()
    {
        super(0, 41);
    }

    public LineCloseRequest(int sequenceNumber, int callManagerID, int lineID)
    {
        super(sequenceNumber, 41, callManagerID, lineID);
    }

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    /**
     * If the lookup by name fails here, the error escapes class initialization and the class
     * cannot be used for the rest of the run.
     */
    private static final Field serializableFields[] = calculateSerializableFields(LineCloseRequest.lineCloseRequestClass == null ? (LineCloseRequest.lineCloseRequestClass = classForName("com.cisco.cti.protocol.LineCloseRequest")) : LineCloseRequest.lineCloseRequestClass);

    static Class lineCloseRequestClass;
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

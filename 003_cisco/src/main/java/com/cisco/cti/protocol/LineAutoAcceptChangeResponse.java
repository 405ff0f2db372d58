/*
 * Answers an auto-accept change with a line response of type code 202 that echoes the resulting
 * status; its field list is derived once per class and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineAutoAcceptChangeResponse extends LineResponse
{
    public LineAutoAcceptChangeResponse()
    {
        super(202);
    }

    public LineAutoAcceptChangeResponse(int sequenceNumber, int lineCallManagerID, int lineID, int autoAcceptStatus)
    {
        // Unlike requests, responses pass the type code first and the sequence number second.
        super(202, sequenceNumber, lineCallManagerID, lineID);

        this.autoAcceptStatus = autoAcceptStatus;
    }

    public int autoAcceptStatus;
    
    Field[] getSerializableFields() 
    {
        // Returns the shared static array itself, so altering its entries would affect
        // serialization of every instance.
        return serializableFields;
    }

    private static final Field serializableFields[] = calculateSerializableFields(LineAutoAcceptChangeResponse.lineAutoAcceptChangeResponseClass == null ? (LineAutoAcceptChangeResponse.lineAutoAcceptChangeResponseClass = classForName("com.cisco.cti.protocol.LineAutoAcceptChangeResponse")) : LineAutoAcceptChangeResponse.lineAutoAcceptChangeResponseClass);

    static Class lineAutoAcceptChangeResponseClass;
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

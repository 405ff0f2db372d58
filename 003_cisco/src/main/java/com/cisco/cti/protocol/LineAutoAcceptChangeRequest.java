/*
 * Builds a line request with type code 201 asking to change a line's auto-accept status; the
 * sequence number, line manager ID and line ID go to the superclass while the status stays here.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineAutoAcceptChangeRequest extends LineRequest
{
    public LineAutoAcceptChangeRequest()
    {
        // Requests take the sequence number first and the type code second, so this no-argument
        // form starts with sequence number 0.
        super(0, 201);
    }

    public LineAutoAcceptChangeRequest(int sequenceNumber, int lineCallManagerID, int lineID, int autoAcceptStatus)
    {
        super(sequenceNumber, 201, lineCallManagerID, lineID);

        this.autoAcceptStatus = autoAcceptStatus;
    }

    public int autoAcceptStatus;

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    private static final Field serializableFields[] = calculateSerializableFields(LineAutoAcceptChangeRequest.lineAutoAcceptChangeRequestClass == null ? (LineAutoAcceptChangeRequest.lineAutoAcceptChangeRequestClass = classForName("com.cisco.cti.protocol.LineAutoAcceptChangeRequest")) : LineAutoAcceptChangeRequest.lineAutoAcceptChangeRequestClass);

    static Class lineAutoAcceptChangeRequestClass;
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

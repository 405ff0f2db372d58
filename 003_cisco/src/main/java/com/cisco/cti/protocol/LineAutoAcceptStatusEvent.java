/*
 * Pushes a line's auto-accept status as a line event with type code 203, one above the matching
 * change response's 202, and serializes through a field array computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineAutoAcceptStatusEvent extends LineEvent
{
    public LineAutoAcceptStatusEvent()
    {
        super(203);
    }

    public LineAutoAcceptStatusEvent(int lineCallManagerID, int lineID, int autoAcceptStatus)
    {
        // Event constructors take the type code first, followed by the line manager ID and line
        // ID.
        super(203, lineCallManagerID, lineID);

        this.autoAcceptStatus = autoAcceptStatus;
    }
    
    public int autoAcceptStatus;

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    private static final Field serializableFields[] = calculateSerializableFields(LineAutoAcceptStatusEvent.lineAutoAcceptStatusEventClass == null ? (LineAutoAcceptStatusEvent.lineAutoAcceptStatusEventClass = classForName("com.cisco.cti.protocol.LineAutoAcceptStatusEvent")) : LineAutoAcceptStatusEvent.lineAutoAcceptStatusEventClass);

    static Class lineAutoAcceptStatusEventClass;
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, since a static field
     * initializer cannot throw checked exceptions.
     */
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

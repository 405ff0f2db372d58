/*
 * Signals the end of a barge on a line as a line event with type code 177, carrying the
 * transaction ID, a success flag and a remote-in-use flag.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineBargeEndedEvent extends LineEvent
{
    public LineBargeEndedEvent()
    {
        super(177);
    }

    /**
     * Takes bRemoteInUse before success, the reverse of the CBarge ended event, so positional
     * callers must keep the two booleans in this order.
     */
    public LineBargeEndedEvent(int lineCallManagerID, int lineID, int transactionID, boolean bRemoteInUse, boolean success)
    {
        super(177, lineCallManagerID, lineID);
        
        this.transactionID = transactionID;
        this.success = success;
        this.bRemoteInUse = bRemoteInUse;
    }

    public int transactionID;
    public boolean success;
    public boolean bRemoteInUse;

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    private static final Field serializableFields[] = calculateSerializableFields(LineBargeEndedEvent.lineBargeEndedEventClass == null ? (LineBargeEndedEvent.lineBargeEndedEventClass = classForName("com.cisco.cti.protocol.LineBargeEndedEvent")) : LineBargeEndedEvent.lineBargeEndedEventClass);

    static Class lineBargeEndedEventClass;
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

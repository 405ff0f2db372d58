/*
 * Signals the end of a CBarge on a line as a line event with type code 197, one above its started
 * counterpart's 196, carrying a transaction ID plus success and remote-in-use flags.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCBargeEndedEvent extends LineEvent
{
    public LineCBargeEndedEvent()
    {
        super(197);
    }

    /**
     * Takes success before bRemoteInUse, the reverse of the barge ended event, so swapping the two
     * boolean arguments compiles silently but flips their meaning.
     */
    public LineCBargeEndedEvent(int lineCallManagerID, int lineID, int transactionID, boolean success, boolean bRemoteInUse)
    {
        super(197, lineCallManagerID, lineID);
        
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

    private static final Field serializableFields[] = calculateSerializableFields(LineCBargeEndedEvent.lineCBargeEndedEventClass == null ? (LineCBargeEndedEvent.lineCBargeEndedEventClass = classForName("com.cisco.cti.protocol.LineCBargeEndedEvent")) : LineCBargeEndedEvent.lineCBargeEndedEventClass);

    static Class lineCBargeEndedEventClass;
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

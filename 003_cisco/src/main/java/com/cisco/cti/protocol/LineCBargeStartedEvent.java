/*
 * Signals the start of a CBarge on a line as a line event with type code 196; its fields and
 * constructor match the barge started event one for one, so only the class and type code set the
 * two apart. The constructor copies each argument into a public field, and serialization reads
 * them through a field array computed once when the class loads.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCBargeStartedEvent extends LineEvent
{
    public LineCBargeStartedEvent()
    {
        super(196);
    }

    /**
     * Parameter order differs from field order for controllerName and controllerNumber; object
     * arguments are kept by reference with no null checks.
     */
    public LineCBargeStartedEvent(int lineCallManagerID, int lineID, int transactionID, String controllerName, String controllerNumber, int survivingGCMID, int survivingGCCID, int otherGCMID, int otherGCCID, boolean bRemoteInUse,
                                 UnicodeString unicodeControllerName, int unicodeControllerNamelocale, PartyDNInfo controllerPartyDNInfo)
    {
        super(196, lineCallManagerID, lineID);
        
        this.transactionID = transactionID;
        this.controllerName = controllerName;
        this.controllerNumber = controllerNumber;
        this.survivingGCMID = survivingGCMID;
        this.survivingGCCID = survivingGCCID;
        this.otherGCMID = otherGCMID;
        this.otherGCCID = otherGCCID;
        this.bRemoteInUse = bRemoteInUse;
 		this.unicodeControllerName = unicodeControllerName;
        this.unicodeControllerNamelocale = unicodeControllerNamelocale;
		this.controllerPartyDNInfo = controllerPartyDNInfo;
    }

    public int transactionID;
    public String controllerNumber;
    public String controllerName;
    public int survivingGCMID;
    public int survivingGCCID;
    public int otherGCMID;
    public int otherGCCID;
    public boolean bRemoteInUse;
	public UnicodeString unicodeControllerName;
    public int unicodeControllerNamelocale;
	public PartyDNInfo controllerPartyDNInfo;

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    /**
     * Resolves the class by name rather than by a class literal, caching the result in the static
     * field below.
     */
    private static final Field serializableFields[] = calculateSerializableFields(LineCBargeStartedEvent.lineCBargeStartedEventClass == null ? (LineCBargeStartedEvent.lineCBargeStartedEventClass = classForName("com.cisco.cti.protocol.LineCBargeStartedEvent")) : LineCBargeStartedEvent.lineCBargeStartedEventClass);

    static Class lineCBargeStartedEventClass;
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

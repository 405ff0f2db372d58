/*
 * Signals the start of a barge on a line as a line event with type code 176, carrying the
 * transaction ID, the controller's name and number in plain, Unicode and PartyDNInfo form, the
 * surviving and other GCMID and GCCID values, and a remote-in-use flag. The constructor only
 * copies arguments into public fields, and the serializer reads those fields through the array
 * computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineBargeStartedEvent extends LineEvent
{
    public LineBargeStartedEvent()
    {
        super(176);
    }

    /**
     * Takes controllerName before controllerNumber although the fields are declared in the
     * opposite order; object arguments such as unicodeControllerName and controllerPartyDNInfo are
     * stored by reference, and a null is stored as is.
     */
    public LineBargeStartedEvent(int lineCallManagerID, int lineID, int transactionID, String controllerName, String controllerNumber, int survivingGCMID, int survivingGCCID, int otherGCMID, int otherGCCID, boolean bRemoteInUse,
                                 UnicodeString unicodeControllerName, int unicodeControllerNamelocale, PartyDNInfo controllerPartyDNInfo)
    {
        super(176, lineCallManagerID, lineID);
        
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

    private static final Field serializableFields[] = calculateSerializableFields(LineBargeStartedEvent.lineBargeStartedEventClass == null ? (LineBargeStartedEvent.lineBargeStartedEventClass = classForName("com.cisco.cti.protocol.LineBargeStartedEvent")) : LineBargeStartedEvent.lineBargeStartedEventClass);

    static Class lineBargeStartedEventClass;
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

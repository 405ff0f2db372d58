/*
 * A line event built with the constant 169 that describes a conference start. It holds the
 * controller's number, its name as a String and as a UnicodeString with a locale int, and its
 * PartyDNInfo. It also carries a surviving global call given by survivingGCMID and survivingGCCID,
 * the other global call handles, a transaction id and the bRemoteInUse flag. The full constructor
 * hands the call manager and line ids to LineEvent and copies every other argument unchanged into
 * its public field. The no-argument form leaves them all null, zero or false.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineConferenceStartedEvent extends LineEvent
{

    public LineConferenceStartedEvent()
    {
        super( 169 );
    }

    public LineConferenceStartedEvent(
            							int callmgrID
            							, int lineID
            							, int transactionID
            							, String controllerNumber
            							, String controllerName
            							, int survivingGCMID
            							, int survivingGCCID
            							, CtiGlobalCallHandle[] otherGCIDs
            							, boolean bRemoteInUse
            							, UnicodeString unicodeControllerName
            							, int unicodeControllerNamelocale
            							, PartyDNInfo controllerPartyDNInfo  )
    {
    	super( 169 ,callmgrID,lineID);
       	    	this.transactionID = transactionID;
       	        this.controllerNumber=controllerNumber;
       	        this.controllerName=controllerName;
       	        this.survivingGCMID=survivingGCMID;
       	        this.survivingGCCID=survivingGCCID;
       	        // otherGCIDs keeps the caller's array reference, so the array stays shared with
       	        // whoever built the event.
       	        this.otherGCIDs=otherGCIDs;
       	        this.bRemoteInUse=bRemoteInUse;
       	        this.unicodeControllerName=unicodeControllerName;
       	        this.unicodeControllerNamelocale=unicodeControllerNamelocale;
       	        this.controllerPartyDNInfo=controllerPartyDNInfo;
       	   }

    public int transactionID;
    public String controllerNumber;
    public String controllerName;
    public int survivingGCMID;
    public int survivingGCCID;
    public CtiGlobalCallHandle[] otherGCIDs;
    public boolean  bRemoteInUse;
    public UnicodeString  unicodeControllerName;
    public int unicodeControllerNamelocale;
    public PartyDNInfo controllerPartyDNInfo;

    private static final Field [] serializableFields =
        calculateSerializableFields( LineConferenceStartedEvent.lineConferenceStartedEventClass == null ? ( lineConferenceStartedEventClass = classForName( "com.cisco.cti.protocol.LineConferenceStartedEvent" ) ) : LineConferenceStartedEvent.lineConferenceStartedEventClass );

    static Class lineConferenceStartedEventClass;


    Field [] getSerializableFields() {
        return serializableFields;
    }


    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be
     * called from the static field initializer, which cannot throw checked exceptions.
     */
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException exception ) {
            throw new NoClassDefFoundError( exception.getMessage() );
        }
    }
}

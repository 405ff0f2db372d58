/*
 * A line event built with the constant 170 that reports how a conference ended, holding a
 * transaction id, a success flag, the bRemoteInUse flag and an array of call handles in idleCalls.
 * These sit beside the call manager and line ids held by LineEvent, and all of them are public
 * fields set once by the full constructor.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

	public final class LineConferenceEndedEvent extends LineEvent
	{

	    public LineConferenceEndedEvent()
	    {
	        super( 170 );
	    }

	    public LineConferenceEndedEvent(int callmgrID, int lineID,int transactionID,boolean success,boolean bRemoteInUse, CtiCallHandle[] idleCalls )
	    {
	    	super( 170 ,callmgrID,lineID);
	       	    	this.transactionID = transactionID;
	       	    	this.success=success;
	       	    	this.bRemoteInUse=bRemoteInUse;
	       	    	// The caller's array is stored by reference, not copied, so later changes to
	       	    	// it show through this event.
	       	    	this.idleCalls=idleCalls;
	       	   }

	    public int transactionID;
	    public boolean success;
	    public boolean bRemoteInUse;
	    public CtiCallHandle[] idleCalls;
   


	    private static final Field [] serializableFields =
	        calculateSerializableFields( LineConferenceEndedEvent.lineConferenceEndedEventClass == null ? ( lineConferenceEndedEventClass = classForName( "com.cisco.cti.protocol.LineConferenceEndedEvent" ) ) : LineConferenceEndedEvent.lineConferenceEndedEventClass );

	    static Class lineConferenceEndedEventClass;


	    Field [] getSerializableFields() {
	        return serializableFields;
	    }


	    static Class classForName( String className ) {
	        try {
	            return Class.forName( className );
	        } catch( ClassNotFoundException exception ) {
	            throw new NoClassDefFoundError( exception.getMessage() );
	        }
	    }
	}

/*
 * A line event built with the constant 113 that adds an int reason to the call manager and line
 * ids held by LineEvent; the no-argument form leaves all three at zero.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

	public final class LineOutOfServiceEvent extends LineEvent
	{

	    public LineOutOfServiceEvent()
	    {
	        super( 113 );
	    }

	    public LineOutOfServiceEvent( int callmgrID, int lineID, int reason )
	    {

	    	super( 113 ,callmgrID,lineID);
	        this.reason = reason;
	    }

	    public int reason;

	    private static final Field [] serializableFields =
	        calculateSerializableFields( LineOutOfServiceEvent.lineOutOfServiceEventClass == null ? ( lineOutOfServiceEventClass = classForName( "com.cisco.cti.protocol.LineOutOfServiceEvent" ) ) : LineOutOfServiceEvent.lineOutOfServiceEventClass );

	    static Class lineOutOfServiceEventClass;


	    Field [] getSerializableFields() {
	        return serializableFields;
	    }


	    /**
	     * Rethrows a missing class as NoClassDefFoundError, which is an Error, so during static
	     * initialization it propagates unwrapped and the class fails to initialize.
	     */
	    static Class classForName( String className ) {
	        try {
	            return Class.forName( className );
	        } catch( ClassNotFoundException exception ) {
	            throw new NoClassDefFoundError( exception.getMessage() );
	        }
	    }
	}

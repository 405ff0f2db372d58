/*
 * A line event built with the constant 47 that adds an int reason to the call manager and line ids
 * kept by LineEvent; the no-argument form leaves all three at zero.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

	public final class LineClosedEvent extends LineEvent
	{

	    public LineClosedEvent()
	    {
	        super( 47 );
	    }

	    public LineClosedEvent(int lineHandle, int lineCallManagerId,int reason )
	    {
	    	super( 47,lineHandle,lineCallManagerId);
	        this.reason = reason;
	           }

	    public int reason;


	    /**
	     * During class initialization lineClosedEventClass is still null here, because its
	     * declaration comes later in the text, so the ternary loads the class by name and caches
	     * it in that field.
	     */
	    private static final Field [] serializableFields =
	        calculateSerializableFields( LineClosedEvent.lineClosedEventClass == null ? ( lineClosedEventClass = classForName( "com.cisco.cti.protocol.LineClosedEvent" ) ) : LineClosedEvent.lineClosedEventClass );

	    static Class lineClosedEventClass;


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

/*
 * A line event built with the constant 123 that carries an array of CtiCallForwardInformation. The
 * full constructor passes callManagerId and lineHandle to LineEvent, where lineHandle ends up in
 * lineID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

	public final class LineForwardEvent extends LineEvent
	{

	    public LineForwardEvent()
	    {
	        super( 123 );
	    }

	    public LineForwardEvent(int callManagerId, int lineHandle,CtiCallForwardInformation[] forwardArray )
	    {
	    	super( 123,callManagerId,lineHandle);
	        this.forwardArray=forwardArray;
	       	  }

	   
	   /**
	    * Holds the caller's array by reference; with the no-argument constructor it stays null
	    * until assigned.
	    */
	   public CtiCallForwardInformation[] forwardArray;


	    private static final Field [] serializableFields =
	        calculateSerializableFields( LineForwardEvent.lineForwardEventClass == null ? ( lineForwardEventClass = classForName( "com.cisco.cti.protocol.LineForwardEvent" ) ) : LineForwardEvent.lineForwardEventClass );

	    static Class lineForwardEventClass;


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

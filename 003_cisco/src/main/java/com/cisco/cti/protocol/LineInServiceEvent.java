/*
 * A line event built with the constant 114 that carries only the call manager and line ids stored
 * by LineEvent; the no-argument form leaves both at zero.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineInServiceEvent extends LineEvent
{
    public LineInServiceEvent()
    {
        super( 114 );
    }

    public LineInServiceEvent( int callmgrID, int lineID )
    {

    	super( 114 ,callmgrID,lineID);

    }

    /**
     * Computed once when the class initializes, then returned as the same array by
     * getSerializableFields to every instance.
     */
    private static final Field [] serializableFields =
        calculateSerializableFields( LineInServiceEvent.lineInServiceEventClass == null ? ( lineInServiceEventClass = classForName( "com.cisco.cti.protocol.LineInServiceEvent" ) ) : LineInServiceEvent.lineInServiceEventClass );

    static Class lineInServiceEventClass;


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

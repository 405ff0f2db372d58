/*
 * A response built with the constant 38 that returns the call manager and line ids through
 * LineResponse, the same pair the LineRequest and LineEvent subclasses carry, along with an
 * autoAcceptStatus int.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineOpenResponse extends LineResponse
{
    public LineOpenResponse()
    {
        super( 38 );
    }

    public LineOpenResponse( int requestTag
    						 ,int callmgrID
    						 ,int lineID
                             ,int autoAcceptStatus )
    {
        super( 38, requestTag,callmgrID,lineID);

        this.autoAcceptStatus=autoAcceptStatus;
    }

    public int autoAcceptStatus;

    /**
     * lineOpenResponseClass is still null when this runs, since its declaration comes later. The
     * ternary loads the class by name and caches it, and the bare declaration below keeps that
     * value.
     */
    private static final Field [] serializableFields =  calculateSerializableFields( LineOpenResponse.lineOpenResponseClass == null ? ( lineOpenResponseClass = classForName( "com.cisco.cti.protocol.LineOpenResponse" ) ) : LineOpenResponse.lineOpenResponseClass );

   
    static Class lineOpenResponseClass;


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

/*
 * A request built with the constant 45 that names a line by call manager id and line id, which
 * LineRequest stores; the no-argument form uses request tag 0 and leaves both ids at zero.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineGetInfoRequest extends LineRequest
{
    public LineGetInfoRequest()
    {
        super( 0, 45 );
    }

    public LineGetInfoRequest( int requestTag , int callManagerId, int lineID )
    {
        // requestTag goes first and 45 second, matching LineRequest's (tag, constant) order.
        super( requestTag, 45, callManagerId, lineID );
    }

    private static final Field [] serializableFields =
        calculateSerializableFields( LineGetInfoRequest.lineGetInfoRequestClass == null ? ( lineGetInfoRequestClass = classForName( "com.cisco.cti.protocol.LineGetInfoRequest" ) ) : LineGetInfoRequest.lineGetInfoRequestClass );

    static Class lineGetInfoRequestClass;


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

/*
 * A reply object whose two constructors both pass the constant 42 to LineResponse; the full one
 * also forwards the request tag and the call manager and line ids. The field list used for
 * serialization is computed once per class and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCloseResponse extends LineResponse
{
    public LineCloseResponse()
    {
        super( 42 );
    }

    public LineCloseResponse( int requestTag, int callManagerId, int lineId )
    {
    	super( 42, requestTag, callManagerId, lineId );
    }



	    private static final Field [] serializableFields =
	        calculateSerializableFields( LineCloseResponse.lineCloseResponseClass == null ? ( lineCloseResponseClass = classForName( "com.cisco.cti.protocol.LineCloseResponse" ) ) : LineCloseResponse.lineCloseResponseClass );

	    /**
	     * Keep this declaration without an initializer: it runs after serializableFields, so an
	     * explicit = null would wipe the Class cached there.
	     */
	    static Class lineCloseResponseClass;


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

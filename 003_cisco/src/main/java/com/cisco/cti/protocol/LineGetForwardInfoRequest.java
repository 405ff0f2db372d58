/*
 * A request built with the constant 124. The full constructor passes the tag first and the
 * constant second, as LineRequest expects, and LineRequest stores integerKey1 and integerKey2 in
 * lineCallManagerID and lineID. The no-argument form uses tag 0 and leaves both ids at zero.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

	public final class LineGetForwardInfoRequest extends LineRequest {

		public LineGetForwardInfoRequest(){
			super( 0, 124 );
		}
		
		public LineGetForwardInfoRequest(  int requestTag ,int integerKey1,int integerKey2)
	    {
	        super( requestTag,124 ,integerKey1,integerKey2);
	    }
		
		  private static final Field [] serializableFields =
		        calculateSerializableFields( LineGetForwardInfoRequest.lineGetForwardInfoRequestClass == null ? ( lineGetForwardInfoRequestClass = classForName( "com.cisco.cti.protocol.LineGetForwardInfoRequest" ) ) : LineGetForwardInfoRequest.lineGetForwardInfoRequestClass );

		    static Class lineGetForwardInfoRequestClass;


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

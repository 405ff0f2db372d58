/*
 * A response built with the constant 125 that carries forwarding entries in CtiFwdArray.
 * integerKey1 and integerKey2 go to LineResponse in the slots where LineCloseResponse passes its
 * call manager and line ids.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

	public final class LineGetForwardInfoResponse extends LineResponse {

		public LineGetForwardInfoResponse(){
			super( 125 );
		}
		
		public LineGetForwardInfoResponse(  int requestTag, CtiCallForwardInformation[] fwdArray,int integerKey1,int integerKey2)
	    {
	        // Responses pass the constant before the request tag, the opposite of LineRequest's
	        // (tag, constant) order; since both are int, swapping them would still compile.
	        super( 125 ,requestTag,integerKey1,integerKey2);
	    	CtiFwdArray=fwdArray;
	    }
		

		  public CtiCallForwardInformation[] CtiFwdArray;
		
		  private static final Field [] serializableFields =
		        calculateSerializableFields( LineGetForwardInfoResponse.lineGetForwardInfoResponseClass == null ? ( lineGetForwardInfoResponseClass = classForName( "com.cisco.cti.protocol.LineGetForwardInfoResponse" ) ) : LineGetForwardInfoResponse.lineGetForwardInfoResponseClass );

		    static Class lineGetForwardInfoResponseClass;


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

/*
 * Holds the call manager ID and call leg ID returned for a start-monitoring request, as public
 * fields on a LineResponse, with a reflective field list cached when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class LineCallStartMonitoringResponse extends LineResponse
{
	public int callManagerID;
	public int callLegID;
	
	public LineCallStartMonitoringResponse()
	{
		super( 232 );
	}

	/**
	 * classRef is still null at this point, so classForName loads the class and stores it.
	 */
	private static final Field[] serializableFields = calculateSerializableFields( ( LineCallStartMonitoringResponse.classRef == null ) ? ( classRef = ( classForName( "com.cisco.cti.protocol.LineCallStartMonitoringResponse" ) ) )
			: LineCallStartMonitoringResponse.classRef );

	static Class classRef;

	@Override
	Field[] getSerializableFields()
	{
		return serializableFields;
	}

	static Class classForName( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			throw ( NoClassDefFoundError ) ( ( new NoClassDefFoundError() ).initCause( e ) );
		}
	}
}

/*
 * Carries the parameters for starting call monitoring (global call identity, calling and target
 * addresses, target device and call, monitor mode, tone direction) as public fields on a
 * LineRequest. The reflective field list behind getSerializableFields is built once, when the
 * class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class LineCallStartMonitoringRequest extends LineRequest
{
	public int globalCallManagerID;
	public int globalCallID;
	public String callingAddress;
	public String targetAddress;
	public String targetdeviceName;
	public int targetCallID;
	public int monitorMode;
	public int playToneDirection;
	
	public LineCallStartMonitoringRequest()
	{
		// Leaves every field at its default with sequence number 0, using the same code 231 as the
		// full constructor.
		super( 0, 231 );
	}
	
	public LineCallStartMonitoringRequest( int seqNumber, int lineCallManagerID, int lineID, int globalCallManagerID, int globalCallID, String callingAdr, 
			String targetAdr, String targetD, int targetCallID, int monitorMode, int playToneDirection )
	{
		super( seqNumber, 231, lineCallManagerID, lineID );
		this.globalCallManagerID = globalCallManagerID;
		this.globalCallID = globalCallID;
		this.callingAddress = callingAdr;
		this.targetAddress = targetAdr;
		this.targetdeviceName = targetD;
		this.targetCallID = targetCallID;
		this.monitorMode = monitorMode;
		this.playToneDirection = playToneDirection;
	}

	/**
	 * Runs before classRef's declaration, so classRef is still null here and classForName fills
	 * it; classRef has no initializer, so that value stays.
	 */
	private static final Field[] serializableFields = calculateSerializableFields( ( LineCallStartMonitoringRequest.classRef == null ) ? ( classRef = ( classForName( "com.cisco.cti.protocol.LineCallStartMonitoringRequest" ) ) ) : LineCallStartMonitoringRequest.classRef );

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
			// Turns a missing class into an error, keeping the original exception as its cause.
			throw ( NoClassDefFoundError ) ( ( new NoClassDefFoundError() ).initCause( e ) );
		}
	}
}

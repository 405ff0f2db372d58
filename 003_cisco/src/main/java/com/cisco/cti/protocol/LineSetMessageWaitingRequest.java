/*
 * Line request carrying a line name and a lamp mode. Either constructor sends it with the fixed
 * code 102, and its field list is computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetMessageWaitingRequest
	extends  LineRequest
{
	// Client data members

	/**  Line name */
	public  String lineName;

	/**
	 * Lamp mode
	 */
	public  int lampMode;


	// Methods
	public LineSetMessageWaitingRequest ()
	{
		// Leaves the sequence number at 0, lineName null and lampMode 0 until they are set.
		super (0, 102);
	}

	public LineSetMessageWaitingRequest (int sequenceNumber, int callManagerID, int lineID,
					     String lineName, int lampMode)
	{
		super (sequenceNumber, 102, callManagerID, lineID);

		this.lineName = lineName;
		this.lampMode = lampMode;
	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(LineSetMessageWaitingRequest.class);

}

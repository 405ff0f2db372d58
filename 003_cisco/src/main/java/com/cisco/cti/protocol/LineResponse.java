/*
 * Base class for line responses: stores the call manager ID and line ID next to the message ID and
 * sequence number that Response receives.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 *  line response
 */
public class LineResponse
	extends  Response
{
	// Client data members

	/**  call manager ID */
	public int lineCallManagerID;

	/**  line ID */
	public int lineID;


	// Methods
	public LineResponse (int messageID)
	{
		super (messageID);
	}

	public LineResponse (int messageID, int sequenceNumber, int lineCallManagerID, int lineID)
	{
		super (messageID, sequenceNumber);

		this.lineCallManagerID = lineCallManagerID;
		this.lineID = lineID;
	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	/**
	 * Computed once when the class initializes. Every call to getSerializableFields returns this
	 * same array, and each subclass keeps its own.
	 */
	private static final Field [] serializableFields = calculateSerializableFields
		(LineResponse.class);

}

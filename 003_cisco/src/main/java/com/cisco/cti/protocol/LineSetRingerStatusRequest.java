/*
 * Line request that sets a ringer status on a line. Both constructors use code 137, and the field
 * list is computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetRingerStatusRequest
	extends LineRequest
{
	// Client data members
	/**  The desired ringer status. */
	public int ringerStatus;

	// Methods

	public LineSetRingerStatusRequest ()
	{
		super (0, 137);
	}

	public LineSetRingerStatusRequest (int sequenceNumber, int callManagerID, int lineID, int ringerstatus)
	{
		super (sequenceNumber, 137, callManagerID, lineID);

		// The parameter is spelled ringerstatus, in lower case, so it does not shadow the field.
		ringerStatus =ringerstatus;

	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(LineSetRingerStatusRequest.class);
}

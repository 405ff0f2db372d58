/*
 * Line response with no fields of its own. Both constructors answer with message ID 138, and the
 * field list is computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetRingerStatusResponse
	extends LineResponse

{
	// Methods
	public LineSetRingerStatusResponse ()
	{
		super (138);
	}

	public LineSetRingerStatusResponse (int sequenceNumber, int callManagerID, int lineID)
	{
		super (138, sequenceNumber, callManagerID, lineID);
	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(LineSetRingerStatusResponse.class);
}

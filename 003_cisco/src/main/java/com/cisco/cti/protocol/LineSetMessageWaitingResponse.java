/*
 * Line response with no fields of its own. Both constructors pass message ID 103 to LineResponse
 * along with the given sequence number and line identity.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetMessageWaitingResponse
	extends  LineResponse
{
	// Methods
	public LineSetMessageWaitingResponse ()
	{
		super (103);
	}

	public LineSetMessageWaitingResponse (int sequenceNumber, int callManagerID, int lineID)
	{
		super (103, sequenceNumber, callManagerID, lineID);
	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(LineSetMessageWaitingResponse.class);

}

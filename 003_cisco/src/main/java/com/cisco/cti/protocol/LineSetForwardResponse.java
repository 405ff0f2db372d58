/*
 * Line response with no fields of its own. Both constructors pass message ID 122 to LineResponse,
 * so instances differ only in sequence number and line identity.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetForwardResponse
	extends  LineResponse
{
	// Methods
	public LineSetForwardResponse ()
	{
		super (122);
	}

	public LineSetForwardResponse (int sequenceNumber, int callManagerID, int lineID)
	{
		super (122, sequenceNumber, callManagerID, lineID);
	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(LineSetForwardResponse.class);

}

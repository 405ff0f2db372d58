/*
 * Response type 236, following request 235; it carries only a sequence number, and its Field list
 * is computed once at class load.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallStopRecordingResponse extends Response
{
	public CallStopRecordingResponse()
	{
		super(236);
	}

	/**
	 * The Response superclass takes the type first, unlike the request constructors.
	 */
	public CallStopRecordingResponse(int sequenceNumber)
	{
		super(236, sequenceNumber);
	}

	private static final Field[] serializableFields = calculateSerializableFields(CallStopRecordingResponse.class);

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
}

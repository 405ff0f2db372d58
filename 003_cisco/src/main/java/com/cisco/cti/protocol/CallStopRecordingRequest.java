/*
 * Request type 235, sent with a sequence number and the line and call IDs; its Field list is
 * computed once at class load and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Request 235, the counterpart of CallRecordingStartRequest (233) without its tone.
 */
public final class CallStopRecordingRequest extends CallRequest
{
	/**
	 * The no-argument form uses sequence number 0.
	 */
	public CallStopRecordingRequest()
	{
		super(0, 235);
	}

	public CallStopRecordingRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callCallManagerID, int callID)
	{
		super(sequenceNumber, 235, lineCallManagerID, lineID, callCallManagerID, callID);
	}

	private static final Field[] serializableFields = calculateSerializableFields(CallStopRecordingRequest.class);

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
}

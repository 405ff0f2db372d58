/*
 * A call request carrying one int, tone, which the six-argument constructor fills from
 * playToneDirection; its reflected field list is cached per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRecordingStartRequest extends CallRequest
{
	public CallRecordingStartRequest()
	{
		// The sequence number is 0 here, and tone stays 0 until assigned.
		super(0, 233);
	}

	public CallRecordingStartRequest(
			int sequenceNumber,
			int lineCallManagerID,
			int lineID,
			int callCallManagerID,
			int callID,
			int playToneDirection)
	{
		super(sequenceNumber, 233,lineCallManagerID,lineID,callCallManagerID,callID);
		this.tone = playToneDirection;
	}

	////////////////////////////////////////////////////////////////////////	
	public int tone;
	
	////////////////////////////////////////////////////////////////////////
	private static final Field[] serializableFields = calculateSerializableFields(CallRecordingStartRequest.class);

	/**
	 * Returns the same shared array on every call.
	 */
	Field[] getSerializableFields()
	{
		return serializableFields;
	}

}

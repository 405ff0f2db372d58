/*
 * A call event with two public int fields, cause and clearType, and no constructor that sets them.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRecordingEndedEvent extends CallEvent
{
	/**
	 * Both fields stay 0 until assigned.
	 */
	public CallRecordingEndedEvent()
	{
		super(240);
	}

	////////////////////////////////////////////////////////////////////////	
	public int cause;
	public int clearType;

	////////////////////////////////////////////////////////////////////////
	private static final Field[] serializableFields = calculateSerializableFields(CallRecordingEndedEvent.class);

	Field[] getSerializableFields()
	{
		return serializableFields;
	}

}

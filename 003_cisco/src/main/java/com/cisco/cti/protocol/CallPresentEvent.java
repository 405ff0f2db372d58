/*
 * A call event carrying one public flag, bPresentable, whose reflected field list is computed once
 * per class and returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPresentEvent extends CallEvent
{
	/**
	 * Leaves bPresentable at its default of false until assigned.
	 */
	public CallPresentEvent()
	{
		super(249);
	}

	public CallPresentEvent(
			int lineCallManagerID,
			int lineID,
			int callCallManagerID,
			int callID,
			boolean bPresentable)
	{
		super(249,lineCallManagerID,lineID,callCallManagerID,callID);
		this.bPresentable = bPresentable;
	}


	////////////////////////////////////////////////////////////////////////	
	public boolean bPresentable;
	
	////////////////////////////////////////////////////////////////////////
	private static final Field[] serializableFields = calculateSerializableFields(CallPresentEvent.class);

	Field[] getSerializableFields()
	{
		return serializableFields;
	}

}

/*
 * Response to a transfer setup carrying the consult call's manager ID and call ID. Both
 * constructors pass the constant 83 to Response, and the full one adds the sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

 public final class CallSetupTransferResponse
	extends Response
{
	public CallSetupTransferResponse()
	{
		super(83);
	}

	public CallSetupTransferResponse(int sequenceNumber, 
		int consultCallManagerID,
		int consultCallID)
	{
	   	super(83, sequenceNumber);
		this.consultCallManagerID = consultCallManagerID;
		this.consultCallID = consultCallID;
	}

	public int consultCallManagerID;
	public int consultCallID;

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	
	static private final Field[] serializableFields = calculateSerializableFields(CallSetupTransferResponse.class);
}

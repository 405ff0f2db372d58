/*
 * Request to set up a conference from an existing call leg, holding the new call's two IDs, two
 * addresses and user bytes as public fields. The full constructor passes the sequence number and
 * the four line and leg identifiers to CallRequest.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallSetupConferenceRequest
	extends CallRequest
{
	public CallSetupConferenceRequest()
	{
		// Uses sequence number 0 with the same constant 80 as the full constructor, and leaves
		// every field at its default until it is set.
		super(0, 80);
	}

	public CallSetupConferenceRequest(int sequenceNumber, 
		int lineCallManagerID, 
		int lineID, 
		int callLegCallManagerID,
		int callLegID,
		int newCallManagerID,
		int newGlobalCallID,
		java.lang.String callingAddress,
		java.lang.String destAddress,
		byte[] userData)
	{
	   	super(sequenceNumber, 80, 
	   			lineCallManagerID,lineID, callLegCallManagerID, callLegID);
		this.newCallManagerID = newCallManagerID;
		this.newGlobalCallID = newGlobalCallID;
		this.callingAddress = callingAddress;
		this.destAddress = destAddress;
		this.userData = userData;
	}
	
	public int	newCallManagerID;
	public int	newGlobalCallID;
	public String	callingAddress;
	public String	destAddress;
	public byte[]	userData;

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	
	static private final Field[] serializableFields = calculateSerializableFields(CallSetupConferenceRequest.class);
}

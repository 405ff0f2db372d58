/*
 * Request to set up a transfer from an existing call leg, with the same fields as the conference
 * request plus bNeverConnectMediaForConsultCall; both constructors pass 82 to CallRequest. The
 * no-argument one uses sequence number 0 and leaves every field at its default.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallSetupTransferRequest
	extends CallRequest
{
	public CallSetupTransferRequest(int sequenceNumber, 
		int lineCallManagerID, 
		int lineID, 
		int callLegCallManagerID,
		int callLegID,
		int newCallManagerID,
		int newGlobalCallID,
		java.lang.String callingAddress,
		java.lang.String destAddress,
		byte[] userData,
		boolean bNeverConnectMediaForConsultCall)
	{
	   	// The userData array is stored by reference, so later changes the caller makes to it show
	   	// up in this request.
	   	super(sequenceNumber, 82, 
	   			lineCallManagerID,lineID, callLegCallManagerID, callLegID);
		this.newCallManagerID = newCallManagerID;
		this.newGlobalCallID = newGlobalCallID;
		this.callingAddress = callingAddress;
		this.destAddress = destAddress;
		this.userData = userData;
		this.bNeverConnectMediaForConsultCall = bNeverConnectMediaForConsultCall;
	}
	public CallSetupTransferRequest()
	{
		super(0, 82);
	}

	public int	newCallManagerID;
	public int	newGlobalCallID;
	public String	callingAddress;
	public String	destAddress;
	public byte[]	userData;
	public boolean	bNeverConnectMediaForConsultCall;

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	
	static private final Field[] serializableFields = calculateSerializableFields(CallSetupTransferRequest.class);
}

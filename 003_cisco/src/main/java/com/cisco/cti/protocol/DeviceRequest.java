/*
 * Abstract base for requests aimed at one device: it adds public call manager and device IDs to
 * the protocol sequence and message ID that Request holds.
 */
package com.cisco.cti.protocol;

public abstract class DeviceRequest extends Request
{
	public int callManagerID;
	public int deviceID;

	/**
	 * Leaves both IDs at 0.
	 */
	public DeviceRequest(int protocolSequence, int messageID)
	{
		super(protocolSequence, messageID);
	}	
	
	public DeviceRequest(int protocolSequence, int messageID, int callManagerID, int deviceID)	
	{
		super(protocolSequence, messageID);
		this.callManagerID = callManagerID;
		this.deviceID = deviceID;
	}		
}

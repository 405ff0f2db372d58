/*
 * Abstract base for responses about one device, adding public call manager and device IDs. The
 * one-argument constructor leaves both IDs at 0.
 */
package com.cisco.cti.protocol;

public abstract class DeviceResponse extends Response
{
	public int callManagerID;
	public int deviceID;

	public DeviceResponse(int messageID)	{		super(messageID);	}
	public DeviceResponse(int messageID, int sequenceNumber, int callManagerID, int deviceID)	{
		super(messageID, sequenceNumber);
		this.callManagerID = callManagerID;
		this.deviceID = deviceID;
 	}
}

/*
 * Holds one media capability as three public ints (payload type, maximum frames per packet and bit
 * rate), set by the constructor and returned by the getters.
 */
package com.cisco.cti.client;

public class CCNMediaCapability {

	public int payloadType, maxFramesPerPacket;	
	public int bitRate;

	public CCNMediaCapability(int payloadType, int maxFramesPerPacket, int bitRate)
	{
		this.payloadType = payloadType;
		this.maxFramesPerPacket = maxFramesPerPacket;
		this.bitRate = bitRate;
	}
	
	public int getBitRate()
	{
		return bitRate;
	}
	
	public int getMaxFramesPerPacket()
	{
		return maxFramesPerPacket;
	}
	
	public int getPayloadType()
	{
		return payloadType;
	}
}

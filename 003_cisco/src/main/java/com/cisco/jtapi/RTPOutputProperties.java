/*
 * Holds the send-side settings of an RTP stream: the remote address and port it sends to, packet
 * size, payload type, precedence value, silence suppression, maximum frames per packet and bit
 * rate.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;

import java.net.InetAddress;

class RTPOutputProperties implements CiscoRTPOutputProperties {
	/**
	 * Returned by getRemoteAddress; the constructor parameter is named addr, but the value is the
	 * remote end.
	 */
	InetAddress address;
	int port;
	int packetSize;
	int payloadType;
	/**
	 * Stored as given; no range check is made here or in the getter.
	 */
	int precedenceValue;
	boolean silenceSuppression;
	int maxFramesPerPacket;
	int bitRate;

	RTPOutputProperties(
			InetAddress addr,
			int port,
			int packetSize,
			int payloadType,
			int precedenceValue,
			boolean silenceSuppression,
			int maxFramesPerPacket,
			int bitRate ) {
		this.address = addr;
		this.port = port;
		this.packetSize = packetSize;
		this.payloadType = payloadType;
		this.precedenceValue = precedenceValue;
		this.silenceSuppression = silenceSuppression;
		this.maxFramesPerPacket = maxFramesPerPacket;
		this.bitRate = bitRate;
	}

	/**
	 * Copy constructor copies every field, sharing the InetAddress reference with the source.
	 */
	RTPOutputProperties(RTPOutputProperties rhs) {
		this.address = rhs.address;
		this.port = rhs.port;
		this.packetSize = rhs.packetSize;
		this.payloadType = rhs.payloadType;
		this.precedenceValue = rhs.precedenceValue;
		this.silenceSuppression = rhs.silenceSuppression;
		this.maxFramesPerPacket = rhs.maxFramesPerPacket;
		this.bitRate = rhs.bitRate;
	}

    public InetAddress  getRemoteAddress()
    {
    	return address;
    }

    public int getRemotePort()
    {
    	return port;
    }

    public int getPacketSize()
    {
    	return packetSize;
    }

    public int getPayloadType()
    {
    	return payloadType;
    }

    public int getPrecedenceValue()
    {
    	return precedenceValue;
    }

    public boolean getSilenceSuppression()
    {
    	return silenceSuppression;
    }

    public int getMaxFramesPerPacket()
    {
    	return maxFramesPerPacket;
    }

    public int getBitRate()
    {
    	return bitRate;
    }
}

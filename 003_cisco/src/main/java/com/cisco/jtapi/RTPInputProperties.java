/*
 * Holds the local receive-side settings of an RTP stream: address, port, packet size, payload
 * type, echo cancellation and bit rate, set by a constructor and read through the
 * CiscoRTPInputProperties getters.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRTPInputProperties;

import java.net.InetAddress;

class RTPInputProperties implements CiscoRTPInputProperties {

	/**
	 * Fields are package-visible, so code in the same package can change them after construction.
	 */
	InetAddress address;
	int port;
	int packetSize;
	int payloadType;
	boolean echoCancellation;
	int bitRate;

	RTPInputProperties(
			InetAddress addr,
			int port,
			int packetSize,
			int payloadType,
			boolean echoCancel,
			int bitRate ) {
		this.address = addr;
		this.port = port;
		this.packetSize = packetSize;
		this.payloadType = payloadType;
		this.echoCancellation = echoCancel;
		this.bitRate = bitRate;
	}

	/**
	 * Copies every field from rhs; the InetAddress reference is shared with the source, not
	 * cloned.
	 */
	RTPInputProperties(RTPInputProperties rhs) {
		this.address = rhs.address;
		this.port = rhs.port;
		this.packetSize = rhs.packetSize;
		this.payloadType = rhs.payloadType;
		this.echoCancellation = rhs.echoCancellation;
		this.bitRate = rhs.bitRate;
	}

    public InetAddress  getLocalAddress()
    {
    	return address;
    }

    public int getLocalPort()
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

    public boolean getEchoCancellation()
    {
    	return echoCancellation;
    }

    public int getBitRate()
    {
    	return bitRate;
    }
}

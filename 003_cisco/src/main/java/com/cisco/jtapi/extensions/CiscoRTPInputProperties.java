/*
 * Read-only view of the local receive side of an RTP stream: address, port and codec settings.
 */
package com.cisco.jtapi.extensions;

import java.net.InetAddress;

public interface CiscoRTPInputProperties
{
    public int getLocalPort();

    public InetAddress getLocalAddress();

    public int getPacketSize();

    public int getPayloadType();

    public int getBitRate();

    public boolean getEchoCancellation();
}

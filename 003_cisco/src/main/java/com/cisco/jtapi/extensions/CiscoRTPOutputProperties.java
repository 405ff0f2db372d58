/*
 * Read-only view of the sending side of an RTP stream: remote destination, codec, packet framing,
 * precedence and silence suppression.
 */
package com.cisco.jtapi.extensions;

import java.net.InetAddress;

public interface CiscoRTPOutputProperties
{
    public int getRemotePort();

    public InetAddress getRemoteAddress();

    public int getPacketSize();

    public int getPayloadType();

    public int getBitRate();

    public int getPrecedenceValue();

    public boolean getSilenceSuppression();

    public int getMaxFramesPerPacket();
}

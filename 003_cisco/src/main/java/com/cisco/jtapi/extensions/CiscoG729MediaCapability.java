/*
 * Describes a G.729 media capability, passing the payload type and RTP packet frame size unchanged
 * to CiscoMediaCapability; the no-argument constructor uses 30 millisecond packets.
 */
package com.cisco.jtapi.extensions;

/**
 * CiscoG729MediaCapability class.
 *
 * G729 Media Capability
 **/

public class CiscoG729MediaCapability extends CiscoMediaCapability {
  public static final int FRAMESIZE_TWENTY_MILLISECOND_PACKET = 20;
  public static final int FRAMESIZE_THIRTY_MILLISECOND_PACKET = 30;
  public static final int FRAMESIZE_SIXTY_MILLISECOND_PACKET = 60;

  /**
   * The payload type is taken as given; nothing here checks it or the frame size.
   */
  public CiscoG729MediaCapability(int payload, int rtpPacketFrameSize) {
    super(payload, rtpPacketFrameSize);
  }

  public CiscoG729MediaCapability() {
    // 11 is the default G.729 payload type
    this(11, FRAMESIZE_THIRTY_MILLISECOND_PACKET);
  }
}

package com.cisco.jtapi.extensions;

/**
 * CiscoGSMMediaCapability class.
 *
 * GSM Media Capability.
 **/

public class CiscoGSMMediaCapability extends CiscoMediaCapability {
  public static final int FRAMESIZE_EIGHTY_MILLISECOND_PACKET = 80;

  public CiscoGSMMediaCapability(int rtpPacketFrameSize) {
    // 80 is the GSM payload type
    super(80, rtpPacketFrameSize);
  }

  /**
   * Defaults to 80 ms, the only frame size named for GSM.
   */
  public CiscoGSMMediaCapability() {
    this(FRAMESIZE_EIGHTY_MILLISECOND_PACKET);
  }
}

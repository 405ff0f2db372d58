package com.cisco.jtapi.extensions;

/**
 * CiscoWideBandMediaCapability class.
 *
 * WideBand Media Capability
 **/

public class CiscoWideBandMediaCapability extends CiscoMediaCapability {
  public static final int FRAMESIZE_TEN_MILLISECOND_PACKET = 10;

  public CiscoWideBandMediaCapability(int packetsize) {
    // 25 is the wideband payload type
    super(25, packetsize);
  }

  /**
   * Defaults to 10 ms, the only packet size named for wideband.
   */
  public CiscoWideBandMediaCapability() {
    this(FRAMESIZE_TEN_MILLISECOND_PACKET);
  }
}

package com.cisco.jtapi.extensions;

/**
 * CiscoG723MediaCapability class.
 *
 * G723 Media Capability
 **/

public class CiscoG723MediaCapability extends CiscoMediaCapability {
  private final int bitRate;
  public static final int FRAMESIZE_TWENTY_MILLISECOND_PACKET = 20;
  public static final int FRAMESIZE_THIRTY_MILLISECOND_PACKET = 30;
  public static final int FRAMESIZE_SIXTY_MILLISECOND_PACKET = 60;

  public CiscoG723MediaCapability(int rtpPacketFrameSize, int bitRate) {
    // 9 is the G.723 payload type
    super(9, rtpPacketFrameSize);
    // Bit rate is held as a code, not bits per second; 1 and 2 are the values used here.
    this.bitRate = bitRate;
  }

  public CiscoG723MediaCapability() {
    // Default to 30 millisecond frame size and 6.4k bit rate
    this(FRAMESIZE_THIRTY_MILLISECOND_PACKET, 2);
  }

  public int getBitRate() {
    return bitRate;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(super.toString());
    // Only 1 gives 5.3k; any other value, including the default 2, prints as 6.4k.
    if (bitRate == 1) {
      buf.append(" 5.3k");
    } else {  // any other bit rate is shown as 6.4k
      buf.append(" 6.4k bit rate");
    }
    return buf.toString();
  }
}

package com.cisco.jtapi.extensions;

/**
 * Represents the G.711 audio codec.
 *
 */
public class CiscoG711MediaCapability extends CiscoMediaCapability
{
    /**
     * Framesize 20 millisecond packetization
     */
    public final static int FRAMESIZE_TWENTY_MILLISECOND_PACKET = 20;
    /**
     * Framesize 30 millisecond packetization
     */		
    public final static int FRAMESIZE_THIRTY_MILLISECOND_PACKET = 30;
	/**
     * Framesize 60 millisecond packetization
     */	
	public static final int FRAMESIZE_SIXTY_MILLISECOND_PACKET = 60;

    /**
     * The argument is passed on unchecked; nothing limits it to the FRAMESIZE constants.
     */
    public CiscoG711MediaCapability(int maxFramesPerPacket)
    {
        super(4, maxFramesPerPacket);
    }


    public CiscoG711MediaCapability()
    {
        // The default is 30, the value of FRAMESIZE_THIRTY_MILLISECOND_PACKET.
        this(FRAMESIZE_THIRTY_MILLISECOND_PACKET);
    }
}

/*
 * Describes a media payload by an integer payload type and a maximum number of frames per packet,
 * both fixed at construction. The constructor maps the payload type to a display name through a
 * switch, decides from the same switch whether the type is supported, and builds the description
 * once from the name and frame count. The getters and toString only return these stored values.
 * Five shared instances are exposed as static constants built from subclasses.
 */
package com.cisco.jtapi.extensions;

/**
* A media capability: a payload type together with the max number of frames per packet.
*/

public class CiscoMediaCapability {

    public static final CiscoMediaCapability G711_64K_30_MILLISECONDS = new CiscoG711MediaCapability();
    public static final CiscoMediaCapability G723_6K_30_MILLISECONDS  = new CiscoG723MediaCapability();
    public static final CiscoMediaCapability G729_30_MILLISECONDS     = new CiscoG729MediaCapability();
    public static final CiscoMediaCapability GSM_80_MILLISECONDS      = new CiscoGSMMediaCapability();
    public static final CiscoMediaCapability WIDEBAND_256K_10_MILLISECONDS = new CiscoWideBandMediaCapability();

    final private int    payloadType;

    final private int    maxFramesPerPacket;

    final private String description;

    /**
     * Written only in the constructor, so its value never changes after construction.
     */
    private boolean      supported;

    public CiscoMediaCapability( int type, int frames )
    {
        payloadType = type;
        maxFramesPerPacket = frames;
        // Start as supported; only types 1, 13, 81 and types without a case clear the flag below.
        supported = true;

        String typeName;
        StringBuffer sb = new StringBuffer();

        // Cases are not in numeric order (25 comes before 15), but each one breaks, so the order
        // has no effect.
        switch( payloadType ) {
        case 1:
            typeName = "NonStandard";
            supported = false;
            break;
        case 2:
            typeName = "G.711 A-law 64k";
            break;
        case 3:
            typeName = "G.711 A-law 56k";
            break;
        case 4:
            typeName = "G.711 U-law 64k";
            break;
        case 5:
            typeName = "G.711 U-law 56k";
            break;
        case 6:
            typeName = "G.722 64k";
            break;
        case 7:
            typeName = "G.722 56k";
            break;
        case 8:
            typeName = "G.722 48k";
            break;
        case 9:
            typeName = "G.723.1";
            break;
        case 10:
            typeName = "G.728";
            break;
        case 11:
            typeName = "G.729";
            break;
        case 12:
            typeName = "G.729a";
            break;
        case 13:
            typeName = "IS11172AUDIOCAP";
            supported = false;
            break;
        case 25:
            typeName = "WideBand256K";
            break;
        case 15:
            typeName = "ACY G.729a assn";
            break;
        case 32:
            typeName = "Data64";
            break;
        case 33:
            typeName = "Data56";
            break;
        case 80:
            typeName = "GSM";
            break;
        case 81:
            typeName = "ActiveVoice";
            supported = false;
            break;
        default:
            // Example: type 99 gives the name "Unknown Payload(99)" and leaves the capability
            // unsupported.
            typeName = "Unknown Payload(" + payloadType + ")";
            supported = false;
        }

        sb.append( typeName );
        sb.append( " " );
        sb.append( maxFramesPerPacket );
        sb.append( " frame packet size" );
        // Example: type 11 with 3 frames gives "G.729 3 frame packet size"; toString returns this
        // string unchanged.
        description = sb.toString();
    }

    /**
     * Get the Cisco Defined Payload type
     * @return the Payload Type
     */
    public int getPayloadType()
    {
        return payloadType;
    }

    /**
     * the max number of frames that may be sent in a RTP packet
     * @return the max number of frames that may be sent
     */
    public int getMaxFramesPerPacket()
    {
        return maxFramesPerPacket;
    }

    /**
     * This is the string representation of the class
     * @return the string description
     */
    public String toString()
    {
        return description;
    }

    public boolean isSupported()
    {
        // False for types 1, 13 and 81 and for any type without a case; true for every other case.
        return supported;
    }
}

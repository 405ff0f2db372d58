package com.cisco.jtapi.extensions;

/** This interface extends CiscoTermEv; it is the event received when a
 * logical channel for media has been opened on a terminal.  Use the
 * getCiscoRTPHandle method to obtain the CiscoRTPHandle object for the
 * media stream.
 *
 */
public interface CiscoMediaOpenLogicalChannelEv extends CiscoTermEv {
    /** The transmit open logical channel event ID. */
    public final static int ID = 0x40004005;

    /** Get the packet size.
     * @return a packet size as defined by stream transmission software
     */
    public int getPacketSize();

    /** Get the payload type.
     * @return a payload type as described by stream transmission software
     */
    public int getPayLoadType();

    /** Get the media resource handle for this event.
     * @return handle for use with bridge and remote media transmission software
     */
    public CiscoRTPHandle getCiscoRTPHandle();

    /** Get the connection mode (receive, transmit, in, duplex, etc).
     *
     * @return a member of the CiscoMediaConnectionMode class
     */
    public int getMediaConnectionMode();

    public int getAddressingModeForMedia();

}

/*
 * Terminal event that hands the listener the input properties for a call, together with its RTP
 * handle and media connection mode.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPInputStartedEv
    extends CiscoTermEv
{
    /**
     * Input events use 1073758209 and 1073758210; output events use 1073758211 and 1073758212.
     */
    public static final int ID = 1073758209;

    public CiscoRTPInputProperties getRTPInputProperties();
    
    public CiscoCallID getCallID();

    public CiscoRTPHandle getCiscoRTPHandle();

    public int getMediaConnectionMode();
}

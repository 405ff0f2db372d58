package com.cisco.jtapi.extensions;

public interface CiscoRTPOutputStartedEv
    extends CiscoTermEv
{
    /**
     * The four RTP event IDs run from 1073758209 to 1073758212.
     */
    public static final int ID = 1073758211;

    public CiscoRTPOutputProperties getRTPOutputProperties();

    public CiscoCallID getCallID();

    public CiscoRTPHandle getCiscoRTPHandle();

    public int getMediaConnectionMode();
}

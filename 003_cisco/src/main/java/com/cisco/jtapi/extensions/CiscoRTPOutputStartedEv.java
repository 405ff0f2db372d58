package com.cisco.jtapi.extensions;

public interface CiscoRTPOutputStartedEv
    extends CiscoTermEv
{
    /**
     * This is the lowest of the four RTP event IDs, which run from 1073741824 to 1073741827.
     */
    public static final int ID = 1073741824;

    public CiscoRTPOutputProperties getRTPOutputProperties();

    public CiscoCallID getCallID();
}

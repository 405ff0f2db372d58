package com.cisco.jtapi.extensions;

public interface CiscoRTPInputStartedEv
    extends CiscoTermEv
{
    /**
     * Input events use 1073741826 and 1073741827; output events use 1073741824 and 1073741825.
     */
    public static final int ID = 1073741826;

    public CiscoRTPInputProperties getRTPInputProperties();
    
    public CiscoCallID getCallID();
}

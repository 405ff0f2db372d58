package com.cisco.jtapi.extensions;

public interface CiscoRTPOutputStoppedEv extends CiscoTermEv {
    /**
     * Pairs with CiscoRTPOutputStartedEv, whose ID is one lower.
     */
    int ID = 1073758212;
    
    public CiscoCallID getCallID();

    public CiscoRTPHandle getCiscoRTPHandle();

    public int getMediaConnectionMode();
}

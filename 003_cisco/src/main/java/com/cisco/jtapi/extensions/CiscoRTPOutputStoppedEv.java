package com.cisco.jtapi.extensions;

public interface CiscoRTPOutputStoppedEv extends CiscoTermEv {
    /**
     * Pairs with CiscoRTPOutputStartedEv, whose ID is one lower, 1073741824.
     */
    int ID = 1073741825;
    
    public CiscoCallID getCallID();
}

/*
 * Counterpart to the input-started event, carrying the same identifiers but no properties.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPInputStoppedEv extends CiscoTermEv {
    int ID = 1073758210;
    
    public CiscoCallID getCallID();

    public CiscoRTPHandle getCiscoRTPHandle();

    public int getMediaConnectionMode();
}

/*
 * Terminal event, ID 1073758214, with call ID, RTP handle, media security indicator and
 * CiscoMediaEncryptionKeyInfo; the output event has the same getters.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPInputKeyEv extends CiscoTermEv {
    public static final int ID = 1073758214;
    public CiscoCallID getCallID();
    public CiscoRTPHandle getCiscoRTPHandle();
    public int getCiscoMediaSecurityIndicator();
    public CiscoMediaEncryptionKeyInfo getCiscoMediaEncryptionKeyInfo();
}

/*
 * Terminal event, ID 1073758215, with the same four getters as CiscoRTPInputKeyEv (1073758214).
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPOutputKeyEv extends CiscoTermEv {
    public static final int ID = 1073758215;
    public CiscoCallID getCallID();
    public CiscoRTPHandle getCiscoRTPHandle();
    public int getCiscoMediaSecurityIndicator();
    public CiscoMediaEncryptionKeyInfo getCiscoMediaEncryptionKeyInfo();
}

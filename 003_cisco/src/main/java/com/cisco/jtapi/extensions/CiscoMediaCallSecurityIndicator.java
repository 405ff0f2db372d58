/*
 * Per-call media security indicator as an int, with its call ID and RTP handle.
 */
package com.cisco.jtapi.extensions;

public interface CiscoMediaCallSecurityIndicator {
    public int getCiscoMediaSecurityIndicator();
    public CiscoCallID getCallID();
    public CiscoRTPHandle getCiscoRTPHandle();
}

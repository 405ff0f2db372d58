/*
 * The CAPF server's end-session event, with a reason and reason text.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerEndSessionEv extends CAPFMessage {

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;

    public CAPFServerEndSessionEv() {
        super((byte) 15);
    }
}

/*
 * Carries a session id plus reason, reason-info and delay elements; the constructor hands byte
 * code 17 and the session id to CAPFMessage.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientRequestInProgress extends CAPFMessage {
    public CAPFClientRequestInProgress(int sessionId, CAPFReasonIE _reason, CAPFReasonInfoIE _reasonInfo, CAPFDelayIE _delay) {
        super((byte) 17, sessionId);
        reason = _reason;
        reasonInfo = _reasonInfo;
        delay = _delay;
    }

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
    public CAPFDelayIE delay;
}

/*
 * Pairs a session id with reason and reason-info elements, handing byte code 10 and the session id
 * to CAPFMessage.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientStoreCertRes extends CAPFMessage {
    public CAPFClientStoreCertRes(int sessionId, CAPFReasonIE _reason, CAPFReasonInfoIE _reasonInfo) {
        super((byte) 10, sessionId);
        reason = _reason;
        reasonInfo = _reasonInfo;
    }

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
}

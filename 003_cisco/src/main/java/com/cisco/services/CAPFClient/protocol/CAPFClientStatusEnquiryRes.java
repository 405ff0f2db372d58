/*
 * Pairs a session id with reason and reason-info elements, handing byte code 19 and the session id
 * to CAPFMessage.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientStatusEnquiryRes extends CAPFMessage {
    public CAPFClientStatusEnquiryRes(int sessionId, CAPFReasonIE _reason, CAPFReasonInfoIE _reasonInfo) {
        super((byte) 19, sessionId);
        reason = _reason;
        reasonInfo = _reasonInfo;
    }

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
}

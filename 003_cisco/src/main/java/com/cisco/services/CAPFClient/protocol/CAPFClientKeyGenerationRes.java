/*
 * Bundles a session id with reason, reason-info and public-key elements, and passes byte code 4
 * and the session id to the CAPFMessage constructor.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientKeyGenerationRes extends CAPFMessage {
    public CAPFClientKeyGenerationRes(int sessionId, CAPFReasonIE _reason, CAPFReasonInfoIE _reasonInfo, CAPFPublicKeyIE _publicKey) {
        super((byte) 4, sessionId);
        reason = _reason;
        reasonInfo = _reasonInfo;
        publicKey = _publicKey;
    }

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
    public CAPFPublicKeyIE publicKey;
}

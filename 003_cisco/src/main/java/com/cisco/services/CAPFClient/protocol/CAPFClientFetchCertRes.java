/*
 * Groups a reason, reason info, a certificate type and a certificate element as the information
 * elements of a CAPF message of type 12 for a given session.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientFetchCertRes extends CAPFMessage {

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
    public CAPFCertificateTypeIE certType;
    public CAPFCertificateIE cert;

    public CAPFClientFetchCertRes(int sessionId, CAPFReasonIE _reason, CAPFReasonInfoIE _reasonInfo, CAPFCertificateTypeIE _certType, CAPFCertificateIE _cert) {
        super((byte) 12, sessionId);
        this.reason = _reason;
        this.reasonInfo = _reasonInfo;
        this.certType = _certType;
        this.cert = _cert;
    }
}

/*
 * Groups a certificate identity, a reason and reason info as the information elements of a CAPF
 * message of type 14 for a session.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientDeleteCertRes extends CAPFMessage {

	public CAPFCertificateIDIE certId;
	public CAPFReasonIE reason;
	public CAPFReasonInfoIE reasonInfo;

	public CAPFClientDeleteCertRes (int sessionId, CAPFCertificateIDIE _certId, CAPFReasonIE _reason, CAPFReasonInfoIE _reasonInfo) {
		super((byte) 14, sessionId);

		this.certId = _certId;
		this.reason = _reason;
		this.reasonInfo = _reasonInfo;
	}
}

/*
 * Groups a reason, reason info and a data block as the information elements of a CAPF message of
 * type 6 for a session.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientEncryptRes extends CAPFMessage {

    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
    public CAPFDataBlockIE data;

    public CAPFClientEncryptRes(int sessionId, CAPFReasonIE _reason, CAPFReasonInfoIE _reasonInfo, CAPFDataBlockIE _data) {
        super((byte) 6, sessionId);
        this.reason = _reason;
        this.reasonInfo = _reasonInfo;
        this.data = _data;

    }
}

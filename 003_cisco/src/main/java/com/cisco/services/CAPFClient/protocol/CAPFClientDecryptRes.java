/*
 * Groups a data block, a reason and reason info as the information elements of a CAPF message of
 * type 8 for a session.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientDecryptRes extends CAPFMessage {

    public CAPFDataBlockIE data;
    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;

    public CAPFClientDecryptRes(int sessionId, CAPFDataBlockIE _data, CAPFReasonIE _reason, CAPFReasonInfoIE _reasonInfo) {
        super((byte) 8, sessionId);
        this.data = _data;
        this.reason = _reason;
        this.reasonInfo = _reasonInfo;
    }

}

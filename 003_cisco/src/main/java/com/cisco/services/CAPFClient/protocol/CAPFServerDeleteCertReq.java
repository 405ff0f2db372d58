/*
 * The CAPF server's delete-certificate request: which certificate to delete, and the reason and
 * reason text.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerDeleteCertReq extends CAPFMessage {

    public CAPFCertificateIDIE certID;
    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;

    public CAPFServerDeleteCertReq() {
        super((byte) 13);
    }
}

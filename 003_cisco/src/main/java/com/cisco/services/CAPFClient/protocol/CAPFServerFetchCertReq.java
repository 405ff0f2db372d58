/*
 * The CAPF server's fetch-certificate request, naming the certificate by its ID IE.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerFetchCertReq extends CAPFMessage {

    public CAPFCertificateIDIE certID;

    public CAPFServerFetchCertReq() {
        super((byte) 11);
    }
}

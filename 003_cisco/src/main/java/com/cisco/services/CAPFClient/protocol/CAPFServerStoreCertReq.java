/*
 * The CAPF server's store-certificate request: the certificate's type and the certificate itself.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerStoreCertReq extends CAPFMessage {

    public CAPFCertificateTypeIE certType;
    public CAPFCertificateIE cert;

    public CAPFServerStoreCertReq() {
        super((byte) 9);
    }
}

/*
 * The CAPF server's key generation request, giving the key size.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerKeyGenerationReq extends CAPFMessage {

    public CAPFKeySizeIE keySize;

    public CAPFServerKeyGenerationReq() {
        super((byte) 3);
    }
}

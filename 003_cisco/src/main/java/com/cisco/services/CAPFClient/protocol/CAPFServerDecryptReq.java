/*
 * The CAPF server's decrypt request: one data block to decrypt.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerDecryptReq extends CAPFMessage {

    public CAPFDataBlockIE dataIE;

    public CAPFServerDecryptReq() {
        super((byte) 7);
    }
}

/*
 * The CAPF server's encrypt request: one data block to encrypt.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerEncryptReq extends CAPFMessage {

    public CAPFDataBlockIE datablock;

    public CAPFServerEncryptReq() {
        super((byte) 5);
    }
}

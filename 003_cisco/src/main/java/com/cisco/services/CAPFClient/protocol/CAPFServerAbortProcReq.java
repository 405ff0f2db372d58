/*
 * The CAPF server's abort-process request: type code 20 and no IE fields.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerAbortProcReq extends CAPFMessage {

    public CAPFServerAbortProcReq() {
        super((byte) 20);
    }
}

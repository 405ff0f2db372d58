/*
 * The CAPF server's status enquiry: type code only, no IE fields.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerStatusEnquiryReq extends CAPFMessage {

    public CAPFServerStatusEnquiryReq() {
        super((byte) 18);
    }
}

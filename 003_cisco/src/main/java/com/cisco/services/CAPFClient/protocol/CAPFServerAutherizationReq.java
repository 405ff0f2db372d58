/*
 * The CAPF server's authorization request, carrying the protocol version, the authentication type
 * and a random value.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerAutherizationReq extends CAPFMessage {

    public CAPFVersionIE version;
    public CAPFAuthenticationTypeIE authType;
    public CAPFRandomIE random;

    public CAPFServerAutherizationReq() {
        super((byte) 1);
    }
}

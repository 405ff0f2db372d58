/*
 * The CAPF server's retry-later event, carrying the delay before reconnecting.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFServerRetryLaterEv extends CAPFMessage {

    public CAPFDelayIE delay;

    public CAPFServerRetryLaterEv() {
        super((byte) 16);
    }
}

/*
 * Builds a CAPF message of type 21 for the given session, declaring no information elements of its
 * own.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientAbortProcRes extends CAPFMessage {
    public CAPFClientAbortProcRes(int sessionId) {
        super((byte) 21, sessionId);
    }
}

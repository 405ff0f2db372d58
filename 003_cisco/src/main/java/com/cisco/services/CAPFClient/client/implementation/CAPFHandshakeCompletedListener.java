/*
 * Receives the notice sent when a TLS handshake finishes and, only while CAPF debug tracing is
 * enabled, writes the event to the debug trace; it keeps no state.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

public class CAPFHandshakeCompletedListener  implements HandshakeCompletedListener {

    public void handshakeCompleted(HandshakeCompletedEvent event) {
        if (CAPFClientMgr.out.capfDebugTraceEnabled())
        {
            CAPFClientMgr.out.capfDebugTrace(" CAPFHandshakeCompletedListener:handshakeCompleted : "+event);
        }
    }

}

/*
 * Handshake listener that writes each completed TLS handshake event to the protocol debug trace of
 * the trace module given at construction.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CTITraceModule;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/**
 * This file contains the methods required to create a
 * HandShakeCompleted listener.
 */
public class JTAPITLSHandshakeCompletedListener implements
    HandshakeCompletedListener
{
    private CTITraceModule out = null;

    public JTAPITLSHandshakeCompletedListener(CTITraceModule out)
    {
	this.out = out;
    }

    public void handshakeCompleted(HandshakeCompletedEvent event)
    {
	// The event text is built only when protocol debug tracing is enabled, avoiding string work
	// otherwise.
	if(out.protocolDebugTraceEnabled()) {
	    out.protocolDebugTrace(
		" JTAPITLSHandshakeCompletedListener:handshakeCompleted : " +
		event);
	}
    }
}

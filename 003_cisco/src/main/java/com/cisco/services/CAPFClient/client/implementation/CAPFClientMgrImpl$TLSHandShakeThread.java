/*
 * Performs the TLS handshake on a separate thread and then signals completion. run calls
 * startHandshake, keeps any caught exception in handshakeError, and sets handshakeCondition
 * whether the handshake succeeded or failed. A caller waiting on the condition reads
 * handshakeError afterwards to tell the two outcomes apart.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.util.CAPFCondition;

import javax.net.ssl.SSLSocket;

/** HandShake thread */
final class CAPFClientMgrImpl$TLSHandShakeThread extends Thread {
    String threadName = "TLSHandShakeThread";
    final SSLSocket socket;
    final CAPFCondition handshakeCondition;
    boolean running = true;
    /**
     * Volatile so the waiting thread sees the stored exception; null means no exception was
     * caught.
     */
    volatile Exception handshakeError = null;

	private final CAPFClientMgrImpl owner;

    CAPFClientMgrImpl$TLSHandShakeThread(
		CAPFClientMgrImpl owner,
		SSLSocket socket, CAPFCondition handshakeCondition) {
	super();

    this.owner = owner;

    super.setName(threadName);
	this.socket = socket;
	this.handshakeCondition = handshakeCondition;
    }

    public final String toString() {
	return threadName;
    }

    public final void run() {
	/*
	 * Before anything else, perform the TLS handshake
	 */
	if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
	    CAPFClientMgr.out.capfDebugTrace(this + ".run  : starting up ..");
	}
	// Both paths clear running, so the body runs at most once and a failed handshake is not
	// retried.
	while (running) {
	    try {
		socket.startHandshake();
		running = false;
	    } catch (Exception e) {
		CAPFClientMgr.out.errorTrace(this + ".run : Caught Exception : " + e);
		handshakeError = e;
		running = false;
	    }
	}
	// Reached after success and after any caught Exception, so a failed handshake still releases
	// waiters.
	handshakeCondition.set();
	if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
	    CAPFClientMgr.out.capfDebugTrace(this + ".run : exiting ..");
	}
    }

    final void shutdown() {
	// Only clears the flag, so a startHandshake call already under way is not interrupted.
	if (running) {
	    if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
		CAPFClientMgr.out.capfDebugTrace(this + ".shutdown : shutting down..");
	    }
	    running = false;
	}
	if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
	    CAPFClientMgr.out.capfDebugTrace(this + ".shutdown : finished shutting down");
	}
    }

}

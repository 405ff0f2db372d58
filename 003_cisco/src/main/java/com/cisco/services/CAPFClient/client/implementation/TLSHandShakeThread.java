/*
 * Performs the TLS handshake on the given socket in its own thread, then sets the condition when
 * it completes or fails. A caller can start it, wait on the condition and then read
 * handshakeError, which stays null on success. The loop body runs at most once, because both paths
 * clear running.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.util.CAPFCondition;

import javax.net.ssl.SSLSocket;

final class TLSHandShakeThread extends Thread {

    private final CAPFClientMgrImpl owner;
    final SSLSocket socket;
    final CAPFCondition condition;
    /**
     * Volatile because it is written here and read by the thread woken by the condition.
     */
    volatile Exception handshakeError = null;
    boolean running = true;
    String threadName = "TLSHandShakeThread";

    TLSHandShakeThread(CAPFClientMgrImpl owner,
		       SSLSocket socket,
		       CAPFCondition condition) {
	
	super();
	this.owner = owner;
	setName(threadName);
	this.socket = socket;
	this.condition = condition;
    }

    public final String toString() {
	return threadName;
    }
    
    public final void run() {

        if( CAPFClientMgr.out.capfDebugTraceEnabled() )
            CAPFClientMgr.out.capfDebugTrace(toString()+".run  : starting up ..");
	while (running) {
	    try {
		socket.startHandshake();
		running = false;
	    } catch (Exception e) {
		CAPFClientMgr.out.errorTrace(toString()+".run : Caught Exception : "+e);
		handshakeError = e;
		running = false;
	    }
	}
	// Set after handshakeError is stored, so a woken waiter sees the failure; if shutdown ran
	// before start, this still fires with no handshake done.
	condition.set();
	
        if( CAPFClientMgr.out.capfDebugTraceEnabled() )
            CAPFClientMgr.out.capfDebugTrace(toString()+".run : exiting ..");
    }

    final void shutdown() {
	// Clearing the flag cannot stop a handshake already under way inside startHandshake.
	if (running) {
            if( CAPFClientMgr.out.capfDebugTraceEnabled() )
                CAPFClientMgr.out.capfDebugTrace(toString()+".shutdown : shutting down..");
            running = false;
	}
        if( CAPFClientMgr.out.capfDebugTraceEnabled() )
            CAPFClientMgr.out.capfDebugTrace(toString()+".shutdown : finished shutting down");
    }

}

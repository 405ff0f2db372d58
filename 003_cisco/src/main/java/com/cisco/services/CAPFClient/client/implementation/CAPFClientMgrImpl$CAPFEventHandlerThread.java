/*
 * Drains a shared message queue on its own thread, passing each item to the owning manager's
 * handleMessageFromQueue until shutdown clears the running flag. The flag is checked only between
 * items, so a message already being handled finishes before the loop exits.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.protocol.CAPFMessage;
import com.cisco.services.CAPFClient.util.CAPFMessageQueue;
import com.cisco.services.CAPFClient.util.CAPFToken;

/** Event Handler thread */
final class CAPFClientMgrImpl$CAPFEventHandlerThread extends Thread {
    final CAPFToken shutdownToken = new CAPFToken();
    /**
     * Volatile so that the write made by shutdown on another thread is seen by the loop in run.
     */
    volatile boolean running = true;
    String threadName = "CAPFEventHandlerThread";
    CAPFMessageQueue messageQueue = null;

    private final CAPFClientMgrImpl owner;

    CAPFClientMgrImpl$CAPFEventHandlerThread(
		CAPFClientMgrImpl owner, CAPFMessageQueue messageQueue) {
	super();
    super.setName(threadName);

    this.owner = owner;

    this.messageQueue = messageQueue;
    }

    public final String toString() {
	return threadName;
    }

    public final void run() {
	if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
	    CAPFClientMgr.out.capfDebugTrace(this + ".run  : starting up ..");
	}
	while (running) {
	    if (messageQueue.isAvailable()) {
		// Each item is cast to CAPFMessage, so any other type in the queue throws here and ends
		// the thread.
		owner.handleMessageFromQueue((CAPFMessage) messageQueue.get());
	    }
	}
	if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
	    CAPFClientMgr.out.capfDebugTrace(this + ".run : exiting ..");
	}
    }

    final void shutdown() {
	// The flag is cleared only when take returns true; the finishing trace is logged either way.
	if (shutdownToken.take()) {
	    if (running) {
		if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
		    CAPFClientMgr.out.capfDebugTrace(this + ".shutdown : shutting down..");
		}
		running = false;
	    }
	}
	if (CAPFClientMgr.out.capfDebugTraceEnabled()) {
	    CAPFClientMgr.out.capfDebugTrace(this + ".shutdown : finished shutting down");
	}
    }
}

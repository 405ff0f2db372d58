/*
 * Runs a loop that polls the shared message queue and passes each available message to the owning
 * manager's handleMessageFromQueue, one at a time, until shutdown clears the running flag. The
 * manager supplies the queue at construction; shutdown can be called from any thread and does not
 * wait for the loop to end.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.protocol.CAPFMessage;
import com.cisco.services.CAPFClient.util.CAPFMessageQueue;
import com.cisco.services.CAPFClient.util.CAPFToken;

final class CAPFEventHandlerThread extends Thread {

    private final CAPFClientMgrImpl owner;
    final CAPFToken token = new CAPFToken();
    /**
     * Volatile so that a shutdown call on another thread is seen by the run loop.
     */
    volatile boolean running = true;
    String threadName = "CAPFEventHandlerThread";

    CAPFMessageQueue messageQueue = null;

    CAPFEventHandlerThread(CAPFClientMgrImpl owner, CAPFMessageQueue messageQueue) {
	
	super();
	this.owner = owner;
	setName(threadName);
	this.messageQueue = messageQueue;
    }

    public final String toString() {
	return threadName;
    }
    
    public final void run() {

        if( CAPFClientMgr.out.capfDebugTraceEnabled() )
            CAPFClientMgr.out.capfDebugTrace(toString()+".run  : starting up ..");
	while (running) {
	    if (messageQueue.isAvailable())
		owner.handleMessageFromQueue((CAPFMessage)messageQueue.get());
	}
        if( CAPFClientMgr.out.capfDebugTraceEnabled() )
            CAPFClientMgr.out.capfDebugTrace(toString()+".run : exiting ..");
    }

    final void shutdown() {
	// The flag is cleared only when token.take() returns true; otherwise nothing changes, but the
	// finished trace is still logged.
	if (token.take()) {
	    if (running) {
                if( CAPFClientMgr.out.capfDebugTraceEnabled() )
                    CAPFClientMgr.out.capfDebugTrace(toString()+".shutdown : shutting down..");
		running = false;
	    }
	}
        if( CAPFClientMgr.out.capfDebugTraceEnabled() )
            CAPFClientMgr.out.capfDebugTrace(toString()+".shutdown : finished shutting down");
    }
}

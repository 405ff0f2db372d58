/*
 * Runs a dedicated thread that reads CAPF messages from a stream and passes each one to a
 * MessageHandler until it is stopped or the stream fails. run reports sessionStarted and
 * optionally switches BouncyCastle into approved-only mode. It then loops on readMessage and
 * handleMessage, logging and skipping unknown message IDs. shutdown can be called from another
 * thread or from the receive thread itself; it clears the running flag, closes and drops the
 * stream, and then either waits briefly for the thread to exit or notifies the handler directly.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.protocol.CAPFMessageInputStream;
import com.cisco.services.CAPFClient.protocol.UnknownMessageException;
import com.cisco.services.CAPFClient.util.CAPFToken;
import com.cisco.services.CAPFClient.util.ThrowableHandler;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

/**
 * CAPFReceiveThread is a thread that listens for incoming messages from 
 * CAPF. When a message arrives, the receive thread passes it to the
 * attached handler.
 * Each receive thread is "attached" to a particular MessageHandler.
 * Threads call <code>MessageHandler.handleMessage</code> whenever they receive
 * an incoming message.
 */
public final class CAPFReceiveThread extends Thread {


    MessageHandler       handler;
    CAPFMessageInputStream      inputStream;
    /**
     * Volatile because shutdown writes it from another thread while the loop in run reads it;
     * clearing it ends the loop once the current read or handler call returns.
     */
    volatile boolean running = true;
    /**
     * Set by markStreamClosed; when true, an exception that ends run is logged only as "stream
     * closed", without logging the exception itself.
     */
    boolean capfDebug = false;
    /**
     * Set by pause; while true, the loop in run skips reading but keeps iterating until running is
     * cleared.
     */
    boolean capfDebugTrace = false;
    
    /**
     * Taken from the constructor's isFipsCompliant argument; run uses it to decide whether to turn
     * on approved-only crypto mode.
     */
    private boolean capfDebugTraceEnabled = false;

    /**
     * check guards the body of shutdown and currentThread guards the sessionEnded call; each body
     * runs only when take() on its token returns true.
     */
    CAPFToken           check = new CAPFToken(), 
                        currentThread = new CAPFToken();

    public final String toString() {
        return handler + " CAPFReceiveThread";
    }

    CAPFReceiveThread(CAPFMessageInputStream stream, MessageHandler handler,boolean isFipsCompliant) {
        super();
        this.inputStream = stream;
        this.handler = handler;
        // The name comes from toString, so handler must be assigned before this line for the
        // thread name to include it.
        setName(toString());
        this.capfDebugTraceEnabled = isFipsCompliant;
        
    }
    
    final void markStreamClosed() {
        this.capfDebug = true;
    }
    
    public final void pause() {
        this.capfDebugTrace = true;
    }
    
    /**
     * Shuts down this CAPFReceiveThread.
     */
    final void shutdown() {
        if (check.take()) {
            if (CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace(this + ".shutdown : shutting down");
            this.running = false;
            try {
                // close stream
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                CAPFClientMgr.OUT.errorTrace(this + ".shutdown : caught exception " + e);
                CAPFClientMgr.OUT.logException(e);
            } finally {
                // Nulled in finally so the reference is dropped even when close throws; run's own
                // finally clears it the same way.
                this.inputStream = null;
                if (CAPFClientMgr.OUT.capfDebugTraceEnabled())
                    CAPFClientMgr.OUT.capfDebugTrace(this + ".shutdown : shutting down inputstream closed.");
            }
            // A thread cannot wait on itself, so when shutdown runs on the receive thread it
            // notifies the handler here instead of joining.
            if (!this.equals(Thread.currentThread())) {
                if (CAPFClientMgr.OUT.capfDebugTraceEnabled())
                    CAPFClientMgr.OUT.capfDebugTrace(this + ".shutdown : waiting for exit");
                try {
                    // Waits at most 100 ms, so shutdown can return while run is still inside
                    // readMessage or handleMessage.
                    this.join(100);
                } catch (InterruptedException e) {
                    CAPFClientMgr.OUT.errorTrace(this + ".shutdown : caught exception " + e);
                    CAPFClientMgr.OUT.logException(e);
                }     
                    		    
            } else {
                notifyHandlerOfDemise();
            }
            if (CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace(this + ".shutdown : finished shutting down");
        }
    }
    
    private void notifyHandlerOfDemise() {
        if (currentThread.take()) {
            if (CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace(this + ".notifyHanlderOfDemise : notifying handler of demise");
            handler.sessionEnded(this);
        }
    }

    /**
     * Listens for incoming messages until shut down or the stream fails.
     */
    public final void run() {
        if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) 
            CAPFClientMgr.OUT.capfDebugTrace(this + ".run : starting up...");
        // Called before the crypto step and the loop, so the handler sees a start even when the
        // first read fails.
        handler.sessionStarted(this);
        try {
            // enable approved-only crypto mode when requested
        	if(capfDebugTraceEnabled && !CryptoServicesRegistrar.isInApprovedOnlyMode())
        		CryptoServicesRegistrar.setApprovedOnlyMode(true);

            while (this.running) {
                if (!this.capfDebugTrace)
                    try {
                        // The field is read on every pass; once shutdown has nulled it, this call
                        // throws a NullPointerException, which the outer catch handles and which
                        // ends the loop.
                        handler.handleMessage(this, this.inputStream.readMessage());
                    } catch (UnknownMessageException e) {
                        // Ignore the unknown message and log its ID.
                        CAPFClientMgr.OUT.errorTrace(this + ".run : ignoring unknown message ID " + e.getMessageID());
                        // The loop continues after logging, so one unknown message ID does not end
                        // the session.
                        CAPFClientMgr.OUT.logException(e);

                    }
            }
        } catch (Exception e) {
            ThrowableHandler.check(this.toString(), e, CAPFClientMgr.OUT.capfDebug);
            if (this.capfDebug)
                CAPFClientMgr.OUT.errorTrace(this + ".run : stream closed");
            else {
                CAPFClientMgr.OUT.errorTrace(this + ".run : caught "+ e);
                CAPFClientMgr.OUT.logException(e);
            }
        } finally {
            // Runs on both normal and failed exit, so a later shutdown finds no stream to close.
            this.inputStream = null;
            this.running = false;
        }
        if (CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace(this + ".run: exiting ");
        // Reports the end to the handler after the loop stops; a shutdown called on this same
        // thread reaches the same method.
        notifyHandlerOfDemise();
    }
}

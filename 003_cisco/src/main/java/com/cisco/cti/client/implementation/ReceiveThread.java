/*
 * Runs a receive loop on its own thread, handing each message read from the MessageInputStream to
 * the MessageHandler until running goes false or the read throws. The handler hears sessionStarted
 * when the loop begins and sessionEnded when it ends. shutdown() stops the loop by clearing
 * running and closing the stream, then waits for the thread to finish unless it was called from
 * that thread.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.MessageInputStream;
import com.cisco.cti.protocol.UnknownMessageException;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;

final class ReceiveThread extends Thread {

    MessageHandler handler;

    MessageInputStream in;

    /**
     * <kbd>true</kbd> if this <kbd>ReceiveThread</kbd> should continue to run;
     * <kbd>false</kbd> if the thread is in the process of exiting.
     */
    boolean running = true;

    /**
     * Set by <kbd>setShutdownPending()</kbd> in order to suppress
     * error reporting due to the stream closure that <kbd>shutdown()</kbd>
     * forces.
     */
    boolean shutdownPending = false;

    /**
     * These tokens guard the bodies of shutdown() and notifyHandlerOfDemise(), which run only when
     * take() returns true.
     */
    Token shutdownToken = new Token();

    Token handlerShutdownNotifyToken = new Token();

    Provider provider;

    public String toString() {
        return new StringBuffer().append(handler).append(" ReceiveThread").toString();
    }

    ReceiveThread(MessageInputStream in, MessageHandler handler, Provider provider) {
        this.in = in;
        this.handler = handler;
        this.provider = provider;
        // Set after the fields are assigned, because toString() reads handler.
        setName(toString());
    }

    void setShutdownPending() {
        shutdownPending = true;
    }

    void shutdown() {
        if (shutdownToken.take()) {
            provider.out.miscDebugTrace(new StringBuffer().append(this).append(": shutting down").toString());
            running = false;
            try {
                // Closing the stream is what ends a readMessage() blocked in run(), which then
                // leaves its loop through the catch.
                in.close();
            } catch (Exception exc) {
                provider.out.miscDebugTrace(new StringBuffer().append(this).append(":").append(exc).toString());
            } finally {
                in = null;
            }

            // Prevent deadlock when the handler
            // initiates shutdown of this ReceiveThread
            // from the handleMessage() upcall.
            if ( ! this.equals(Thread.currentThread())) {
                provider.out.miscDebugTrace(new StringBuffer().append(this).append(": waiting for exit").toString());
                try {
                    join();
                } catch (InterruptedException exc) 
                {
                    provider.out.miscDebugTrace(new StringBuffer().append(this).append(":").append(exc).toString());
                }
            }
            else {
                // On the receive thread itself join() cannot be used, so the handler is notified
                // here; run() calls notifyHandlerOfDemise() again on exit, and only a successful
                // take() reaches the handler.
                notifyHandlerOfDemise();
            } 
            provider.out.miscDebugTrace(new StringBuffer().append(this).append(": finished shutting down").toString());
        }
    }

    private void notifyHandlerOfDemise() {
        if (handlerShutdownNotifyToken.take()) {
            provider.out.miscDebugTrace(new StringBuffer().append(this).append(": notifying handler of demise").toString());
            handler.sessionEnded(this);
        }
    }

    public void run() {
        provider.out.miscDebugTrace(new StringBuffer().append(getName()).append(" starting up...").toString());
        handler.sessionStarted(this);
        try {
            while (running) {
                try {
                    // Unknown message IDs are traced and skipped without ending the loop; any
                    // other Throwable from the read or the handler ends it.
                    handler.handleMessage(this, in.readMessage());
                } catch (UnknownMessageException exc) {
                    provider.out.ctiDebugTrace(new StringBuffer().append(this).append(": ignoring unknown message ID ").append(exc.getMessageID()).toString());
                }
            }
        } catch (Throwable exc) {
            ThrowableHandler.check(toString(), exc, provider.out.ctiImplDebug);
            // shutdownPending picks the trace: an expected closure goes to the misc debug trace,
            // anything else is reported as caught on the ctiImpl debug trace.
            if (shutdownPending){
                provider.out.miscDebugTrace(new StringBuffer().append(getName()).append(": stream closed").toString());
            }
            else {
                provider.out.ctiImplDebugTrace(new StringBuffer().append(getName()).append(": caught ").append(exc).toString());
            }
        } finally {
            in = null;
            running = false;
        }
        provider.out.miscDebugTrace(new StringBuffer().append(getName()).append(": exiting").toString());
        // Reached however the loop ended, so the handler learns of the end even when the stream
        // failed on its own.
        notifyHandlerOfDemise();
    }
}

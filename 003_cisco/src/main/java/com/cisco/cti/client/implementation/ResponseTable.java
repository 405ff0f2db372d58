/*
 * Pairs responses with waiting requests by sequence number. A number is registered first with
 * allocateResponseNumber or allocateUnwantedResponseNumber; putResponse stores a wanted response
 * and sets its Condition, while getResponse blocks on that Condition and then drops the entry.
 * shutdown() fails every request still waiting so no caller stays blocked.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.FailureResponse;
import com.cisco.cti.protocol.ProviderOutOfServiceEvent;
import com.cisco.cti.protocol.Response;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;
import com.cisco.services.tracing.Trace;

import java.util.Enumeration;
import java.util.Hashtable;

final class ResponseTable {
    final class ResponseInfo {
        final Condition responseAvailable = new Condition();

        Response response;

        final boolean wanted;

        ResponseInfo(boolean wanted) {
            this.wanted = wanted;
        }
    }

    private final MessageHandler handler;
    private final Trace trace;

    private final Hashtable waitQueue = new Hashtable();
    private final Token shutdownToken = new Token();

    ResponseTable(MessageHandler handler, Trace errorTrace) {
        this.handler = handler;
        this.trace = errorTrace;
    }

    void allocateUnwantedResponseNumber(int sequenceNumber) {
        // Registration must come before the response arrives, because putResponse only traces a
        // sequence number it cannot find.
        waitQueue.put(new Integer(sequenceNumber), new ResponseInfo(false));
    }

    void allocateResponseNumber(int sequenceNumber) {
        waitQueue.put(new Integer(sequenceNumber), new ResponseInfo(true));
    }

    void putResponse(Response response) {
        Integer key = new Integer(response.sequenceNumber);
        ResponseInfo info = (ResponseInfo)waitQueue.get(key);
        if (info != null) {
            if (info.wanted) {
                info.response = response;
                info.responseAvailable.set();
            } else {
                // An unwanted response is discarded and its entry removed, since no caller will
                // collect it.
                waitQueue.remove(key);
            }
        } else {
            if (trace.isEnabled()) {
                trace.println(new StringBuffer().append("ResponseTable: received unexpected response sequenceNumber #").append(response.sequenceNumber).toString());
            }
        }
    }

    Response getResponse(int sequenceNumber) {
        return getResponse(sequenceNumber, -1L);
    }

    Response getResponse(int sequenceNumber, long millisecondTimeout) {
        Integer key = new Integer(sequenceNumber);
        try {
            ResponseInfo info = (ResponseInfo)waitQueue.get(key);
            if (millisecondTimeout == -1L) {
                info.responseAvailable.waitTrue();
            } else {
                info.responseAvailable.waitTrue(millisecondTimeout);
            }
            return info.response;
        } finally {
            // The entry is removed whether the wait returns or throws, so each sequence number can
            // be collected only once.
            waitQueue.remove(key);
        }
    }

    void shutdown() {
        if (shutdownToken.take()) {
            // The handler receives the out-of-service event before pending requests are failed.
            handler.handleMessage(this, new ProviderOutOfServiceEvent());
            // Hashtable methods lock the table itself, so holding that lock keeps other puts and
            // removes out during the scan.
            synchronized (waitQueue) {
                Enumeration e = waitQueue.keys();
                while (e.hasMoreElements()) {
                    Integer key = (Integer)e.nextElement();
                    ResponseInfo info = (ResponseInfo)waitQueue.get(key);
                    // Entries that already hold a response are left for their waiter; the rest get
                    // a FailureResponse through putResponse, which wakes a wanted waiter or
                    // removes an unwanted entry.
                    if (info.response == null) {
                        putResponse(new FailureResponse(key.intValue(), -1914896383, "stream termination"));
                    }
                }
            }
        }
    }
}

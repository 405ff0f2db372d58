package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoConferenceChain;

import java.util.Enumeration;

import javax.telephony.Connection;

/**
 * A conference chain ties together the connections of linked conferences. It is created holding
 * one connection and is deleted through the provider's chain factory when its last connection is
 * removed.
 */
public class CiscoConferenceChainImpl implements CiscoConferenceChain {

    // Vector holding all the connections that belong to the conference chain
    private VectorLight chainedConferenceConnections = null;
    // The provider
    private ProviderImpl provider;

    /**
     * Get a CiscoConferenceChainImpl. The chain always starts out with
     * one connection.
     *
     * @param _provider The provider.
     * @param _conn The connection belonging to the conference that created the
     *   conference chain.
     */
    CiscoConferenceChainImpl(ProviderImpl _provider, Connection _conn) {
        chainedConferenceConnections = new VectorLight();
        chainedConferenceConnections.addElement(_conn);
        provider = _provider;

        if (provider.out.jtapiImplDebugTraceEnabled()) {
            provider.out.jtapiImplDebugTrace(provider + " Creating " + this);
        }
    }

    /**
     * The string representation of a CiscoConferenceChainImpl
     *
     * @return String the status as a string.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append(" CiscoConferenceChain : ");

        // This may return null when the chain holds no connections. The loop guard then leaves
        // only the header text.
        CiscoCall[] calls = getChainedConferenceCalls();

        for ( int i = 0; calls != null && i < calls.length; i++) {
            buff.append(" call:"+i+" : " + calls[i]);
        }

        return buff.toString();
    }

    /**
     * Add a connection to the conference chain.
     *
     * @param conn The connection to be added
     */
    public void addConnection(Connection conn) {
        // The vector is itself the lock. The contains check and the add happen as one step, so the
        // same connection is stored at most once.
        synchronized (chainedConferenceConnections) {
            if (!chainedConferenceConnections.contains(conn)) {
                chainedConferenceConnections.addElement(conn);
           
                if (provider.out.jtapiImplDebugTraceEnabled()) {
                    provider.out.jtapiImplDebugTrace(provider + " Updating " + this);
                }
            }
        }
    }

    /**
     * Remove a connection from the conference chain. CiscoConferenceChainImpl
     * is done when all the connections are removed.
     *
     * @param conn The connection to be removed
     */
    public void removeConnection(Connection conn) {
        // The removal and the emptiness check run under one lock. Only the removal that leaves the
        // chain empty reaches deleteConferenceChain.
        synchronized (chainedConferenceConnections) {
            chainedConferenceConnections.removeElement(conn);

            if (chainedConferenceConnections.isEmpty()) {
                provider.getConferefeceChainFactory().deleteConferenceChain(this);

                if (provider.out.jtapiImplDebugTraceEnabled()) {
                    provider.out.jtapiImplDebugTrace(provider + " Deleting " + this);
                }
            }
        }
    }

    /**
     * Get the connections that make up this conference chain.
     *
     * @return connections array containing all the chained connections. That is
     *  all the conferenced connections belonging to the conference.
     */
    public Connection[] getChainedConferenceConnections() {
        // Returns null, not an empty array, when the chain is empty. Callers must check for null.
        Connection[] connections = null;

        synchronized (chainedConferenceConnections) {
            if (!chainedConferenceConnections.isEmpty()) {
                connections = new Connection[chainedConferenceConnections.size()];
                chainedConferenceConnections.copyInto(connections);
            }
        }

        return connections;
    }

    /**
     * Get the all the CTI calls that belong to this conference chain.
     *
     * @return CiscoCall array containing all chained calls.
     */
    public CiscoCall[] getChainedConferenceCalls() {
        // Each call is listed once. Two connections on the same call give a single entry. Every
        // connection's call must be a CallImpl, or the cast below throws ClassCastException.
        VectorLight calls = new VectorLight();

        synchronized (chainedConferenceConnections) {
            if (!chainedConferenceConnections.isEmpty()) {
                Enumeration chainedConns = chainedConferenceConnections.elements();

                while (chainedConns.hasMoreElements()) {
                    Connection conn = (Connection)chainedConns.nextElement();
                    CallImpl call = (CallImpl)conn.getCall();

                    if (!calls.contains(call)) {
                        calls.addElement(call);
                    }
                }
            }
        }

        // The result array is built after the lock is released, from the local vector. An empty
        // chain yields null.
        CiscoCall[] chainedCalls = null;

        if (!calls.isEmpty()) {
            chainedCalls = new CiscoCall[calls.size()];
            calls.copyInto (chainedCalls);
        }

        return chainedCalls;
    }
}

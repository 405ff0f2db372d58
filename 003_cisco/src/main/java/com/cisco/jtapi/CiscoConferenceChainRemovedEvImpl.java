package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConferenceChain;
import com.cisco.jtapi.extensions.CiscoConferenceChainRemovedEv;

import javax.telephony.Connection;

/**
 * Reports a connection leaving a conference chain. The event's call is the call of the removed
 * connection.
 */
public class CiscoConferenceChainRemovedEvImpl extends CallEvImpl implements CiscoConferenceChainRemovedEv {

    private CiscoConferenceChain confChain;
    private Connection removedConn;

    /**
     * Constructor.
     *
     * @param  _confChain The conference chain.
     * @param  _removedConn The removed connection.
     * @param  cause The cause.
     * @param  ccnCause The CCN cause.
     */
    CiscoConferenceChainRemovedEvImpl(CiscoConferenceChain _confChain, Connection _removedConn, int cause,  int ccnCause) {
        // _removedConn must not be null, because its call is read before any field is set.
        super("CiscoConferenceChainRemovedEv", _removedConn.getCall(), cause, ccnCause, 12);
        confChain = _confChain;
        removedConn = _removedConn;
    }

    /**
     * Get the event ID.
     *
     * @return int The event ID.
     *
     * @see CiscoConferenceChainRemovedEv#getID()
     */
    public int getID() {
        return CiscoConferenceChainRemovedEv.ID;
    }

    /**
     * Get removed connection.
     *
     * @return Connection The removed connection.
     */
    public Connection getRemovedConnection() {
        return removedConn;
    }

    /**
     * Get the CiscoConferenceChain object associated with the event.
     *
     * @return CiscoConferenceChain The conference chain.
     */
    public CiscoConferenceChain getConferenceChain() {
        return confChain;
    }
}

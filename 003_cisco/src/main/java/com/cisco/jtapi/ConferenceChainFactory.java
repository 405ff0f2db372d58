package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Factory class for providing instances of
 * <code>ConferenceChain</code>s.
 * <p>
 * Each <code>CiscoConferenceChain</code> object manages the
 * parties to a conference call.
 */

public final class ConferenceChainFactory {

    /**
     * List of CiscoConferenceChainImpl
     */
    Hashtable confChainHashtable = new Hashtable();
    ProviderImpl provider;
    /**
     * @param provider Provider that created this factory
     */
    ConferenceChainFactory(ProviderImpl provider) {
        super();
        this.provider = provider;
    
    }
    /**
     * Returns a <code>CiscoConferenceChain</code> with the given
     * <code>bridgeID</code>.
     * @param bridgeID associated with the request
     * @return the conference chain if exists, <code>null</code>
     *         otherwise
     */
    CiscoConferenceChainImpl getConferenceChain(String bridgeID) {
        // Looks up the key as given; no chain is created on a miss.
        return (CiscoConferenceChainImpl)confChainHashtable.get(bridgeID);
    }

    /**
     * Retrieves (creates if not present already) a <code>CiscoConferenceChain</code>
     * for the conference call associated with the given <code>
     * CiscoConnection</code>.
     * The chain is registered under both the local conference bridge id
     * and the address name of the given connection.
     *
     * @param  conn  The conference member connection used to construct
     *         a Cisco conference chain object.
     * @return the conference chain if exists, otherwise a new
     *         conference chain is created; <code>null</code> if the call
     *         has no local conference bridge id.
     */
    CiscoConferenceChainImpl getConferenceChain(ConnectionImpl conn) {
        // Null is returned only when the call has no local conference bridge id.
        CiscoConferenceChainImpl confChain = null;
        CallImpl call = (CallImpl)conn.getCall();
        if (call.getLocalConferenceBridgeId() != null)  {
            confChain =
            (CiscoConferenceChainImpl)confChainHashtable.get(
                                    call.getLocalConferenceBridgeId());

            // Fall back to a chain already stored under this connection's address name.
            if (confChain == null) {
                confChain = (CiscoConferenceChainImpl)confChainHashtable.get(
                                    conn.getAddress().getName());
            }

            if (confChain == null) {
                confChain = new CiscoConferenceChainImpl(provider, conn);
            }
            // Storing under both keys lets a later lookup by either the bridge id or the address
            // name reach the same chain; putting an existing chain again changes nothing.
            confChainHashtable.put(call.getLocalConferenceBridgeId(), confChain);
            confChainHashtable.put(conn.getAddress().getName(), confChain);

            return confChain;
        }

        if (ProviderImpl.out.jtapiDebugTraceEnabled() ) {
                ProviderImpl.out.jtapiDebugTrace(
                    " CiscoConferenceChainFactory.getConferenceChain() : possible error returning null !! call.getLocalConferenceBridgeId() is null ");
        }
        return null;
    }

    /**
     * One chain can be stored under several keys, so every key mapped to it is removed.
     */
    void deleteConferenceChain(CiscoConferenceChainImpl confChain) {
        Enumeration bridgeIds = confChainHashtable.keys();
        VectorLight objectsToBeRemoved = new VectorLight();

        // find all the keys of conference chain that needs to be removed
        while (bridgeIds.hasMoreElements()) {
            String key = (String) bridgeIds.nextElement();
            if (confChainHashtable.get(key).equals(confChain)) {
                objectsToBeRemoved.addElement(key);
            }
        }

        // Keys are gathered first and removed afterwards, so the table is not changed while its
        // keys are being enumerated.
        for(Enumeration enumObjectToBeRemoved =
            objectsToBeRemoved.elements();
            enumObjectToBeRemoved.hasMoreElements();) {
             confChainHashtable.remove(enumObjectToBeRemoved.nextElement());
        }
    }
    
    void deleteAll() {
        confChainHashtable.clear();
    }
}

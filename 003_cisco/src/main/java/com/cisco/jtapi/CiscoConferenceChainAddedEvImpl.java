package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConferenceChain;
import com.cisco.jtapi.extensions.CiscoConferenceChainAddedEv;

import javax.telephony.Connection;

/**
 * <code>CiscoConferenceChainAddedEv</code> is delivered when the new
 * conference chain is added.
 */
public class CiscoConferenceChainAddedEvImpl
    extends CallEvImpl
    implements CiscoConferenceChainAddedEv {

    private CiscoConferenceChain confChain;
    private Connection addedConn;

    /**
     * Constructor.
     *
     * @param _confChain the conference chain.
     * @param _addedConn the added connection.
     * @param cause      the cause of the event.
     * @param ccnCause   the call control cause of the event.
     */
    CiscoConferenceChainAddedEvImpl(CiscoConferenceChain _confChain,
        Connection _addedConn, int cause, int ccnCause) {

        // The call comes from the added connection, so a null connection throws
        // NullPointerException before any field is set. The last argument is fixed at 12.
        super("CiscoConferenceChainAddedEv",
            _addedConn.getCall(), cause, ccnCause, 12);
        confChain = _confChain;
        addedConn = _addedConn;
    }

    /**
     * the id for this event.
     */
    public int getID() {
	return CiscoConferenceChainAddedEv.ID;
    }


    /**
     * Returns the newly added connections.
     *
     * @return the added connection.
     */
    public Connection getAddedConnection() {
        // Returns the connection whose call this event was raised on.
        return addedConn;
    }

    /**
     * Returns the conference chain.
     *
     * @return the conference chain.
     */
    public CiscoConferenceChain getConferenceChain() {
        return confChain;
    }
}

/*
 * Wraps the call-control event issued when a connection is offered, adding no fields of its own.
 * The constructor passes the connection, causes, party addresses, calling terminal, call-control
 * cause and feature reason to CallCtlConnEvImpl under a fixed name. The final getID reports the
 * JTAPI type constant.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnOfferedEv;

final class CallCtlConnOfferedEvImpl extends CallCtlConnEvImpl
	implements CallCtlConnOfferedEv {
//-----------------------------------------------------------------------------
    CallCtlConnOfferedEvImpl(Connection      corba,
							 int             cause,
                             int             ccnCause,
							 Address         callingAddress,
							 Terminal        callingTerminal,
							 Address         calledAddress,
							 Address         lastRedirectedAddress,
							 int             callControlCause,
							 int			 featureReason) {
        // Takes no meta code; the superclass decides it.
        super("CallCtlConnOfferedEv", corba, cause, ccnCause,
			 callingAddress, callingTerminal,
			 calledAddress, lastRedirectedAddress,
			 callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    public final int getID() {
        return CallCtlConnOfferedEv.ID;
    }
//-----------------------------------------------------------------------------


}

/*
 * Describes the call-control event for a dropped terminal connection. One constructor passes the
 * terminal connection, raw and Cisco causes, calling address and terminal, called and
 * last-redirected addresses, call-control cause and feature reason to CallCtlTermConnEvImpl with
 * the name CallCtlTermConnDroppedEv. getID returns the matching JTAPI ID.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnDroppedEv;

final class CallCtlTermConnDroppedEvImpl extends CallCtlTermConnEvImpl
	implements CallCtlTermConnDroppedEv {
//-----------------------------------------------------------------------------
    CallCtlTermConnDroppedEvImpl(
		TerminalConnection      corba,
		int             cause,
		int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
        // No meta code is accepted here.
        super("CallCtlTermConnDroppedEv", corba, cause, ccnCause,
			  callingAddress, callingTerminal,
			  calledAddress, lastRedirectedAddress,
			  callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlTermConnDroppedEv.ID;
    }
//-----------------------------------------------------------------------------

}

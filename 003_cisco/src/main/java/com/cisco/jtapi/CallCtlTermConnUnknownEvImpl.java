/*
 * Carries the call-control event for a terminal connection whose state is unknown. The constructor
 * forwards every argument with a fixed name to CallCtlTermConnEvImpl, which stores the party data.
 * getID returns the JTAPI ID constant so observers can tell this event from the other
 * terminal-connection events.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnUnknownEv;

final class CallCtlTermConnUnknownEvImpl extends CallCtlTermConnEvImpl
	implements CallCtlTermConnUnknownEv {
//-----------------------------------------------------------------------------
    CallCtlTermConnUnknownEvImpl(
		TerminalConnection      corba,
		int             cause,
		int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
        super("CallCtlTermConnUnknownEv", corba, cause, ccnCause,
			  callingAddress, callingTerminal,
			  calledAddress, lastRedirectedAddress,
			  callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlTermConnUnknownEv.ID;
    }
//-----------------------------------------------------------------------------


}

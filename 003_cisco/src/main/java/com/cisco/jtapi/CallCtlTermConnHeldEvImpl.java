/*
 * Reports the call-control held state of a terminal connection and adds nothing else. Its
 * constructor sends the terminal connection, both causes, the calling, called and last-redirected
 * parties, the call-control cause and the feature reason to CallCtlTermConnEvImpl under a fixed
 * name. getID returns the JTAPI type constant.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnHeldEv;

final class CallCtlTermConnHeldEvImpl extends CallCtlTermConnEvImpl
	implements CallCtlTermConnHeldEv {
//-----------------------------------------------------------------------------
    CallCtlTermConnHeldEvImpl(
		TerminalConnection      corba,
        int             cause,
        int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
        super("CallCtlTermConnHeldEv", corba, cause, ccnCause,
			  callingAddress, callingTerminal,
			  calledAddress, lastRedirectedAddress,
			  callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlTermConnHeldEv.ID;
    }

}

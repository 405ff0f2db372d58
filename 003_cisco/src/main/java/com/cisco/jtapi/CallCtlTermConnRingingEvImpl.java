/*
 * Creates the call-control event for a ringing terminal connection. Data flows one way: the
 * constructor passes the terminal connection, causes, party addresses, calling terminal,
 * call-control cause and feature reason to CallCtlTermConnEvImpl with a fixed name. getID returns
 * the JTAPI constant for the type.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnRingingEv;

final class CallCtlTermConnRingingEvImpl extends CallCtlTermConnEvImpl
	implements CallCtlTermConnRingingEv {
//-----------------------------------------------------------------------------
    CallCtlTermConnRingingEvImpl(
		TerminalConnection      corba,
		int             cause,
		int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
        super("CallCtlTermConnRingingEv", corba, cause, ccnCause,
			  callingAddress, callingTerminal,
			  calledAddress, lastRedirectedAddress,
			  callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlTermConnRingingEv.ID;
    }
//-----------------------------------------------------------------------------


}

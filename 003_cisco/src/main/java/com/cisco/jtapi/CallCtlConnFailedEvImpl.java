/*
 * Represents the call-control event for a connection that has failed. It carries the raw and Cisco
 * causes, the calling address and terminal, the called and last-redirected addresses, the
 * call-control cause and a feature reason. Both constructors hand all of these unchanged to
 * CallCtlConnEvImpl together with a fixed event name, and getID tells observers which event type
 * they received.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnFailedEv;

final class CallCtlConnFailedEvImpl extends CallCtlConnEvImpl
	implements CallCtlConnFailedEv {
		
//-----------------------------------------------------------------------------
    CallCtlConnFailedEvImpl(
		Connection      corba,
		int             cause,
		int				ccnCause,
		int             metaCode,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
        // The first argument names the event; only this variant forwards a meta code supplied by
        // the caller.
        super("CallCtlConnFailedEv", corba, cause, ccnCause, metaCode,
			  callingAddress, callingTerminal,
			  calledAddress, lastRedirectedAddress,
			  callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    CallCtlConnFailedEvImpl(
		Connection      corba,
		int             cause,
		int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
		super("CallCtlConnFailedEv", corba, cause, ccnCause,
			 callingAddress, callingTerminal,
			 calledAddress, lastRedirectedAddress,
			 callControlCause, featureReason);
	}

//-----------------------------------------------------------------------------
    public final int getID() {
        // Final, so no subclass can report a different ID.
        return CallCtlConnFailedEv.ID;
    }
//-----------------------------------------------------------------------------

}

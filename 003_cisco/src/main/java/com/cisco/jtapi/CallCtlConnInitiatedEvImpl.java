/*
 * Models the call-control event raised when a connection enters the initiated state, holding the
 * same caller, callee, redirect and cause data as the other connection events. The two
 * constructors differ only in whether a meta code is given. Each passes its arguments straight
 * through to CallCtlConnEvImpl with the event name fixed, and getID returns the matching JTAPI ID
 * constant.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnInitiatedEv;

final class CallCtlConnInitiatedEvImpl extends CallCtlConnEvImpl
	implements CallCtlConnInitiatedEv {
//-----------------------------------------------------------------------------
    CallCtlConnInitiatedEvImpl(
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
        // Used when the caller knows the meta code; it is forwarded unchanged.
        super("CallCtlConnInitiatedEv", corba, cause, ccnCause, metaCode,
			  callingAddress, callingTerminal,
			  calledAddress, lastRedirectedAddress,
			  callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    CallCtlConnInitiatedEvImpl(
		Connection      corba,
		int             cause,
		int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
		// Leaves the meta code to the superclass constructor that omits it.
		super("CallCtlConnInitiatedEv", corba, cause, ccnCause,
			 callingAddress, callingTerminal,
			 calledAddress, lastRedirectedAddress,
			 callControlCause, featureReason);
	}

//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlConnInitiatedEv.ID;
    }
//-----------------------------------------------------------------------------


}

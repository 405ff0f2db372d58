/*
 * Defines the call-control event for a connection that has reached the network. Its single
 * constructor takes no meta code and forwards every argument, with the fixed name
 * CallCtlConnNetworkReachedEv, to CallCtlConnEvImpl, which keeps the data. getID returns the JTAPI
 * constant identifying the type.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnNetworkReachedEv;

final class CallCtlConnNetworkReachedEvImpl extends CallCtlConnEvImpl
	implements CallCtlConnNetworkReachedEv {
//-----------------------------------------------------------------------------
    CallCtlConnNetworkReachedEvImpl(
		Connection      corba,
		int             cause,
		int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
		// No meta code is passed, so the superclass picks it.
		super("CallCtlConnNetworkReachedEv", corba, cause, ccnCause,
			 callingAddress, callingTerminal,
			 calledAddress, lastRedirectedAddress,
			 callControlCause, featureReason);
	}
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlConnNetworkReachedEv.ID;
    }
//-----------------------------------------------------------------------------

}

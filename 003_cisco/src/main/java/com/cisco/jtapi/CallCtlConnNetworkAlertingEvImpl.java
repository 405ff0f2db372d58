/*
 * Carries the call-control event for the network-alerting state of a connection and adds no state
 * of its own. Each constructor forwards the connection, the raw and Cisco causes, the party
 * addresses, the calling terminal, the call-control cause and the feature reason to
 * CallCtlConnEvImpl under the name CallCtlConnNetworkAlertingEv. getID supplies the type number
 * that observers switch on.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnNetworkAlertingEv;

final class CallCtlConnNetworkAlertingEvImpl extends CallCtlConnEvImpl
	implements CallCtlConnNetworkAlertingEv {
//-----------------------------------------------------------------------------
    CallCtlConnNetworkAlertingEvImpl(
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
        // The meta-code variant; apart from the meta code, both constructors pass the same
        // arguments in the same order.
        super("CallCtlConnNetworkAlertingEv", corba, cause, ccnCause, metaCode,
			  callingAddress, callingTerminal,
			  calledAddress, lastRedirectedAddress,
			  callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    CallCtlConnNetworkAlertingEvImpl(
		Connection      corba,
		int             cause,
		int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
		super("CallCtlConnNetworkAlertingEv", corba, cause, ccnCause,
			 callingAddress, callingTerminal,
			 calledAddress, lastRedirectedAddress,
			 callControlCause, featureReason);
	}
//-----------------------------------------------------------------------------
    public int getID() {
        // Returns the JTAPI constant that identifies this event type.
        return CallCtlConnNetworkAlertingEv.ID;
    }
//-----------------------------------------------------------------------------

}

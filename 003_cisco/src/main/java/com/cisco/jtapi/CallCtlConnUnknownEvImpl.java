/*
 * Supplies the call-control event for a connection in an unknown state. It holds no data of its
 * own: the one constructor forwards its arguments, without a meta code, to CallCtlConnEvImpl under
 * the name CallCtlConnUnknownEv. getID returns the JTAPI ID so observers can tell this event
 * apart.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnUnknownEv;

final class CallCtlConnUnknownEvImpl extends CallCtlConnEvImpl
	implements CallCtlConnUnknownEv {
//-----------------------------------------------------------------------------
    CallCtlConnUnknownEvImpl(
		Connection      corba,
		int             cause,
		int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int             callControlCause,
		int				featureReason) {
		super("CallCtlConnUnknownEv", corba, cause, ccnCause,
			 callingAddress, callingTerminal,
			 calledAddress, lastRedirectedAddress,
			 callControlCause, featureReason);
	}
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlConnUnknownEv.ID;
    }
//-----------------------------------------------------------------------------

}

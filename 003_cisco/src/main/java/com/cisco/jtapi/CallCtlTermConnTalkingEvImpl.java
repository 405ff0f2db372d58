/*
 * Represents the call-control talking state of a terminal connection. All of its data comes from
 * the constructor, which forwards the terminal connection, raw and Cisco causes, calling, called
 * and last-redirected parties, calling terminal, call-control cause and feature reason to
 * CallCtlTermConnEvImpl under the name CallCtlTermConnTalkingEv. getID identifies the event type.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnTalkingEv;

final class CallCtlTermConnTalkingEvImpl extends CallCtlTermConnEvImpl
	   implements CallCtlTermConnTalkingEv {
//-----------------------------------------------------------------------------
    CallCtlTermConnTalkingEvImpl(
		TerminalConnection      corba,
        int             cause,
		int				ccnCause,
        Address         callingAddress,
        Terminal        callingTerminal,
        Address         calledAddress,
        Address         lastRedirectedAddress,
        int             callControlCause,
		int				featureReason) {
        super("CallCtlTermConnTalkingEv", corba, cause, ccnCause,
			  callingAddress, callingTerminal,
			  calledAddress, lastRedirectedAddress,
			  callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlTermConnTalkingEv.ID;
    }
//-----------------------------------------------------------------------------

}

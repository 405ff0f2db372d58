/*
 * Stands for the call-control in-use event of a terminal connection, with no fields of its own.
 * The constructor forwards all arguments in order, with the event name CallCtlTermConnInUseEv, to
 * CallCtlTermConnEvImpl. That base splits them between its superclass and its own fields, and
 * getID gives observers the JTAPI ID to dispatch on.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnInUseEv;

final class CallCtlTermConnInUseEvImpl extends CallCtlTermConnEvImpl
        implements CallCtlTermConnInUseEv {
//-----------------------------------------------------------------------------
    CallCtlTermConnInUseEvImpl(
	    TerminalConnection      corba,
        int             cause,
        int				ccnCause,
        Address         callingAddress,
        Terminal        callingTerminal,
        Address         calledAddress,
        Address         lastRedirectedAddress,
        int             callControlCause,
        int				featureReason) {
        super("CallCtlTermConnInUseEv", corba, cause, ccnCause,
              callingAddress, callingTerminal,
              calledAddress, lastRedirectedAddress,
              callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlTermConnInUseEv.ID;
    }
//-----------------------------------------------------------------------------

}

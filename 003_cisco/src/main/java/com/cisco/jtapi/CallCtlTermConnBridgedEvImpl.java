/*
 * Represents the call-control event for a terminal connection that becomes bridged. It is built on
 * CallCtlTermConnEvImpl rather than the connection-event base, so it takes a TerminalConnection.
 * The constructor forwards that connection, the causes, the party data and the feature reason
 * under a fixed name, and getID reports the JTAPI constant.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.events.CallCtlTermConnBridgedEv;

final class CallCtlTermConnBridgedEvImpl extends CallCtlTermConnEvImpl
        implements CallCtlTermConnBridgedEv {
//-----------------------------------------------------------------------------
    CallCtlTermConnBridgedEvImpl(
        TerminalConnection      corba,
        int             cause,
        int				ccnCause,
        Address         callingAddress,
        Terminal        callingTerminal,
        Address         calledAddress,
        Address         lastRedirectedAddress,
        int             callControlCause,
        int				featureReason) {
        // There is no meta-code variant.
        super("CallCtlTermConnBridgedEv", corba, cause, ccnCause,
              callingAddress, callingTerminal,
              calledAddress, lastRedirectedAddress,
              callControlCause, featureReason);
    }
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlTermConnBridgedEv.ID;
    }
//-----------------------------------------------------------------------------

}

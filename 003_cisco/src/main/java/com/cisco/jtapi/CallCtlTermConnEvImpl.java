/*
 * Serves as the shared base for every call-control terminal-connection event. It sends the name,
 * terminal connection, causes and feature reason to TermConnEvImpl, and it keeps the party
 * addresses, calling terminal and call-control cause itself.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

abstract class CallCtlTermConnEvImpl extends TermConnEvImpl {
//-----------------------------------------------------------------------------
    CallCtlTermConnEvImpl(
        String               name,
        TerminalConnection   corba,
        int                  cause,
        int					 ccnCause,
        Address              callingAddress,
        Terminal             callingTerminal,
        Address              calledAddress,
		Address              lastRedirectedAddress,
        int                  callControlCause,
		int					 featureReason) {
        // This constructor has no metaCode parameter, and the party data is not passed up but
        // assigned afterwards.
        super(name, corba, cause, ccnCause, featureReason);
		this.callingAddress         = callingAddress;
		this.callingTerminal        = callingTerminal;
		this.calledAddress          = calledAddress;
		this.lastRedirectedAddress	= lastRedirectedAddress;
        this.callCtlCause           = callControlCause;
    }

}

/*
 * Builds the call-control event for a queued connection. Unlike its siblings it also records how
 * many entries are queued. That count is stored after the superclass has taken the shared caller,
 * callee and cause data, and it is read back through getNumberInQueue.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnQueuedEv;

final class CallCtlConnQueuedEvImpl extends CallCtlConnEvImpl
	implements CallCtlConnQueuedEv {
//-----------------------------------------------------------------------------
    CallCtlConnQueuedEvImpl(
		Connection      corba,
		int             cause,
		int				ccnCause,
		Address         callingAddress,
		Terminal        callingTerminal,
		Address         calledAddress,
		Address         lastRedirectedAddress,
		int				numberQueued,
		int             callControlCause,
		int				featureReason) {
        super("CallCtlConnQueuedEv", corba, cause, ccnCause,
			  callingAddress, callingTerminal,
			  calledAddress, lastRedirectedAddress,
			  callControlCause, featureReason);
		// Kept as given, with no range check, so zero or negative counts reach the application
		// unchanged.
		this.numberQueued = numberQueued;
    }

	int numberQueued;
//-----------------------------------------------------------------------------
    public int getID() {
        return CallCtlConnQueuedEv.ID;
    }
//-----------------------------------------------------------------------------
	public int getNumberInQueue() { return numberQueued; }
}

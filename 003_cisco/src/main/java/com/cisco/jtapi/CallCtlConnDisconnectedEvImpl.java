package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnDisconnectedEv;

/**
 * This support class an implementation of the <code>CallCtlConnDisconnectedEv</code> class.
 */

final class CallCtlConnDisconnectedEvImpl extends CallCtlConnEvImpl implements
		CallCtlConnDisconnectedEv {
	/**
	 * Constructor.
	 */

	CallCtlConnDisconnectedEvImpl(
			Connection connection_, 
			int cause_, 
			int ccnCause_, 
			Address callingAddress_,
			Terminal callingTerminal_, 
			Address calledAddress_, 
			Address lastRedirectedAddress_, 
			int callCtlCause_,
			int reason_) {

		// The event name is fixed as "CallCtlConnDisconnectedEv". All causes and parties pass to
		// the base unchanged.
		super("CallCtlConnDisconnectedEv", connection_, cause_, ccnCause_,
				callingAddress_, callingTerminal_, calledAddress_,
				lastRedirectedAddress_, callCtlCause_, reason_);
	}

	/**
	 * Return the identifier assigned to the event type.
	 * 
	 * @return The ID assigned to the event type.
	 * @see javax.telephony.events.Ev#getID() Ev#getID()
	 */

	public int getID() {
		return CallCtlConnDisconnectedEv.ID;
	}
}

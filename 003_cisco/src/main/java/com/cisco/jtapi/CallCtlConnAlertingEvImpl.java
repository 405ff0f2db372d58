package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnAlertingEv;

/**
 * This support class contains an implementation of the
 * <code>CallCtlConnAlertingEv</code> event.
 */
final class CallCtlConnAlertingEvImpl extends CallCtlConnEvImpl implements
		CallCtlConnAlertingEv {
	/**
	 * Constructor.
	 */
	CallCtlConnAlertingEvImpl(
			Connection connection_, 
			int cause_, 
			int ccnCause_, 
			Address callingAddress_,
			Terminal callingTerminal_, 
			Address calledAddress_, 
			Address lastRedirectedAddress_, 
			int callCtlCause_, 
			int reason_) {

		// The calling, called and last-redirected parties are passed through unchecked and may be
		// null.
		super("CallCtlConnAlertingEv", connection_, cause_, ccnCause_,
				callingAddress_, callingTerminal_, calledAddress_,
				lastRedirectedAddress_, callCtlCause_, reason_);
	}

	/**
	 * Secondary Constructor with CiscoMetaCodes.
	 */
	CallCtlConnAlertingEvImpl(
			Connection connection_, 
			int cause_, 
			int ccnCause_, 
			int metaCode_,
			Address callingAddress_,
			Terminal callingTerminal_, 
			Address calledAddress_, 
			Address lastRedirectedAddress_, 
			int callCtlCause_,
			int reason_) {

		// Same as the constructor above, except that metaCode_ is also forwarded to the base
		// class. Both use the name "CallCtlConnAlertingEv".
		super("CallCtlConnAlertingEv", connection_, cause_, ccnCause_, metaCode_,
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
		return CallCtlConnAlertingEv.ID;
	}
}

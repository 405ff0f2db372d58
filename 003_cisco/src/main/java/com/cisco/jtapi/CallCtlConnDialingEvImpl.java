package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.events.CallCtlConnDialingEv;

/**
 * This support class an implementation of the <code>CallCtlConnDialingEv</code> class.
 */

final class CallCtlConnDialingEvImpl extends CallCtlConnEvImpl implements
		CallCtlConnDialingEv {
	/**
	 * Dialed digits.
	 */
	String dialedDigits;

	/**
	 * Constructor.
	 */

	CallCtlConnDialingEvImpl(
		Connection connection_, 
		int cause_,
		int ccnCause_, 
		Address callingAddress_,
		Terminal callingTerminal_, 
		Address calledAddress_, 
		Address lastRedirectedAddress_, 
		String dialedDigits_, int callControlCause_, int reason_) {

		// The event name is fixed as "CallCtlConnDialingEv". The party arguments go to
		// CallCtlConnEvImpl unchanged.
		super("CallCtlConnDialingEv", connection_, cause_, ccnCause_,
			callingAddress_, callingTerminal_, calledAddress_,
			lastRedirectedAddress_, callControlCause_, reason_);
		// Digits are stored as given; a null value is kept and returned by getDigits().
		this.dialedDigits = dialedDigits_;
	}

	/**
	 * Return the identifier assigned to the event type.
	 * 
	 * @return The ID assigned to the event type.
	 * @see javax.telephony.events.Ev#getID() Ev#getID()
	 */

	public int getID() {
		return CallCtlConnDialingEv.ID;
	}


	/**
	 * Retrieves the digits that have been dialed.
	 * 
	 * @return The dialed digits.
 	 */
	public String getDigits() {
		return dialedDigits;
	}
}

package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvTerminalCapabilityChangedEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

/**
 * This is the implementation of a Provider Event class, it is an
 * extension of the base provider class and contains the Terminals
 * whose capabilities changed.
 *
 * @see javax.telephony.ProviderEv
 */
public final class CiscoProvTerminalCapabilityChangedEvImpl extends ProvEvImpl
		implements CiscoProvTerminalCapabilityChangedEv {
	/**
	 * Holds the same array reference given to the constructor. getTerminals hands that reference
	 * out without copying it.
	 */
	private CiscoTerminal[] terminals;

	@SuppressWarnings("javadoc")
	CiscoProvTerminalCapabilityChangedEvImpl(ProviderImpl provider_, CiscoTerminal[] terminals_) {
		super("CiscoProvTerminalCapabilityChangedEv", provider_);
		terminals = terminals_;
	}

	/**
	 * Returns the unique identifer of the event, see the classes implementing
	 * this interface for an enumeration of valid values
	 */
	@Override
	public int getID() {
		// Fixed event ID, the same for every instance of this class.
		return CiscoProvTerminalCapabilityChangedEv.ID;
	}

	/**
	 * Returns the list of terminal on which the call app capability changed
	 * associated with this event.
	 * 
	 * @returns The terminal on which the call app capability changed.
	 */
	@Override
	public CiscoTerminal[] getTerminals() {
		return terminals;
	}
}

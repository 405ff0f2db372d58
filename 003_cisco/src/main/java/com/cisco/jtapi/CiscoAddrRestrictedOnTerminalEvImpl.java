package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRestrictedOnTerminalEv;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * A <code>CiscoAddrRestrictedOnTerminalEv</code> is delivered when the state
 * of an address of a terminal has been changed to restricted.
 */
public final class CiscoAddrRestrictedOnTerminalEvImpl extends ProvEvImpl implements CiscoAddrRestrictedOnTerminalEv
{
    Address address;
    Terminal terminal;

    /**
     * Constructs a new CiscoAddrRestrictedOnTerminalEvImpl.
     * @param javaProvider the provider of this event
     * @param address the address of this event
     * @param terminal the terminal of this event
     * @param cause the cause of this event
     */
    CiscoAddrRestrictedOnTerminalEvImpl(ProviderImpl javaProvider, Address address, Terminal terminal, int cause)
    {
	// Carries a cause like the plain restricted event, plus the terminal. The cause goes to the
	// superclass, and the address and terminal are stored without null checks.
	super("CiscoAddrRestrictedOnTerminalEv", javaProvider, cause);
	this.address = address;
	this.terminal = terminal;
    }

    /**
     * the ID of this event kind.
     * @return the ID of this event kind.
     */
    public int getID() { return CiscoAddrRestrictedOnTerminalEv.ID; }

    /**
     * Returns the effected address object.
     *
     * @return effected address object
     */
    public Address getAddress() { return address; }

    /**
     * Returns the effected terminal object.
     *
     * @return effected terminal object
     */
    public Terminal getTerminal() { return terminal; }
}

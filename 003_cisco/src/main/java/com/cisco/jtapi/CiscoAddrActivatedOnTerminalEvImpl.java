package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrActivatedOnTerminalEv;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * A <code>CiscoAddrActivatedOnTerminalEv</code> is delivered when an address
 * on a terminal becomes active.
 */
public final class CiscoAddrActivatedOnTerminalEvImpl extends ProvEvImpl implements CiscoAddrActivatedOnTerminalEv
{
    Address address;
    Terminal terminal;

    /**
     * Constructs a new CiscoAddrActivatedOnTerminalEvImpl.
     * @param javaProvider the provider of this event
     * @param address the address of this event
     * @param terminal the terminal of this event
     */
    CiscoAddrActivatedOnTerminalEvImpl(ProviderImpl javaProvider, Address address, Terminal terminal)
    {
	// Provider-level event, so the address and terminal are kept here rather than in the
	// superclass. Neither is checked for null, and the getters return them as given.
	super("CiscoAddrActivatedOnTerminalEv", javaProvider);
	this.address = address;
	this.terminal = terminal;
    }

    /**
     * the ID of this event kind.
     * @return the ID of this event kind.
     */
    public int getID() { return CiscoAddrActivatedOnTerminalEv.ID; }

    /**
     * Returns the effected address object.
     *
     * @return effected address object
     */
    public Address getAddress() { return address; }

    /**
     * Returns the effected Terminal object.
     *
     * @return effected Terminal object
     */
    public Terminal getTerminal() { return terminal; }
}

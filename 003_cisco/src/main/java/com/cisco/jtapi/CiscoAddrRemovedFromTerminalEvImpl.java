package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRemovedFromTerminalEv;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * <code>CiscoAddrRemovedFromTerminalEv</code> events by CiscoAddrRemovedFromTerminalEvImpl.
 */
public final class CiscoAddrRemovedFromTerminalEvImpl extends ProvEvImpl implements CiscoAddrRemovedFromTerminalEv
{
    Address address;
    Terminal terminal;

    /**
     * Provider-level event pairing an address with a terminal. Both are stored as given.
     */
    CiscoAddrRemovedFromTerminalEvImpl(ProviderImpl javaProvider, Address address, Terminal terminal)
    {
		super("CiscoAddrRemovedFromTerminalEv", javaProvider);
		this.address = address;
		this.terminal = terminal;
    }

    /**
     * Returns the ID of this event.
     * @return ID for this event
     */
    public int getID() { return CiscoAddrRemovedFromTerminalEv.ID; }

    /**
     * Returns associated <code>Address</code>.
     * @return associated <code>Address</code>.
     */
    public Address getAddress() {
		return address;
    }

    /**
     * Returns associated <code>Terminal</code>.
     * @return associated <code>Terminal</code>.
     */
    public Terminal getTerminal() {
		// The cast is to the field's declared type, so it never fails.
		return (Terminal)terminal;
    }
}

package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrAddedToTerminalEv;

import javax.telephony.Address;
import javax.telephony.Terminal;

/**
 * <code>CiscoAddrAddedToTerminalEv</code> events by CiscoAddrAddedToTerminalEvImpl.
 */
public final class CiscoAddrAddedToTerminalEvImpl extends ProvEvImpl implements CiscoAddrAddedToTerminalEv
{
    Address address;
    Terminal terminal;
    /**
     * Provider-level event pairing an address with a terminal. Both references are stored as
     * given, null included.
     */
    CiscoAddrAddedToTerminalEvImpl(ProviderImpl javaProvider, Address address,
                             Terminal terminal)
    {
		super("CiscoAddrAddedToTerminalEv", javaProvider);
		this.address = address;
		this.terminal = terminal;
    }

    /**
     * Returns the ID of this event.
     * @return ID for this event
     */
    public int getID() { return CiscoAddrAddedToTerminalEv.ID; }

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

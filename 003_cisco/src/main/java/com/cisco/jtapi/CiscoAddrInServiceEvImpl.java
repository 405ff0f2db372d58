package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrInServiceEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

import javax.telephony.Terminal;

/**
 * <code>CiscoAddrInServiceEv</code> events by CiscoAddrInServiceEvImpl.
 */
public final class CiscoAddrInServiceEvImpl extends AddrEvImpl implements CiscoAddrInServiceEv
{
    Terminal terminal;

    CiscoAddrInServiceEvImpl(IntraProviderAddress javaAddress, Terminal terminal)
    {
		// The cause is fixed at 100. getTerminal casts the terminal, so a terminal of another type
		// fails there.
		super("CiscoAddrInServiceEv",  javaAddress, 100);
		this.terminal = terminal;
	}

    /**
     * Returns the id of the event class represented by this object.
     */
    public int getID() { return CiscoAddrInServiceEv.ID; }

	public CiscoTerminal getTerminal() { return (CiscoTerminal)terminal; }
}

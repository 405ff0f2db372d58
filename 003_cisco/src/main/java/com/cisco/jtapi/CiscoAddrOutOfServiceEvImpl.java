/*
 * Address event marking an address out of service, holding the affected terminal for getTerminal.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrOutOfServiceEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

import javax.telephony.Terminal;

/**
 * <code>CiscoAddrOutOfServiceEv</code> events by CiscoAddrOutOfServiceEvImpl.
 */
public final class CiscoAddrOutOfServiceEvImpl extends AddrEvImpl implements CiscoAddrOutOfServiceEv
{
    Terminal terminal;

    CiscoAddrOutOfServiceEvImpl(IntraProviderAddress javaAddress, Terminal terminal)
    {
		// When no cause is given, the event uses cause 101.
		this(javaAddress, 101, terminal);
    }

    CiscoAddrOutOfServiceEvImpl(IntraProviderAddress javaAddress,
                                 int cause, Terminal terminal)
    {
		super("CiscoAddrOutOfServiceEv",  javaAddress, cause);
		this.terminal = terminal;
    }

    /**
     * Returns the id of the event class represented by this object.
     */
    public int getID() { return CiscoAddrOutOfServiceEv.ID; }

	/**
	 * The terminal is cast on read, so a non-CiscoTerminal throws ClassCastException here, not at
	 * construction.
	 */
	public CiscoTerminal getTerminal() { return (CiscoTerminal)terminal; }
}

/*
 * Provider-level event saying a terminal is restricted; unlike the removal event it forwards a
 * caller-supplied cause to the base event, and it keeps the affected Terminal.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermRestrictedEv;

import javax.telephony.Terminal;

final class CiscoTermRestrictedEvImpl extends ProvEvImpl
	implements CiscoTermRestrictedEv {
	Terminal terminal;

	CiscoTermRestrictedEvImpl(ProviderImpl prov, Terminal term, int cause) {
		super("CiscoTermRestrictedEv", prov, cause);
		terminal = term;
	}

	public int getID() {
		return CiscoTermRestrictedEv.ID;
	}

	public Terminal getTerminal() {
		return terminal;
	}
}

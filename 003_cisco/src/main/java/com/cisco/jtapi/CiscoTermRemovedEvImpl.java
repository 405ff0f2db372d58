/*
 * Provider-level event announcing that a terminal was removed, holding the Terminal given at
 * construction and handing it back from getTerminal.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermRemovedEv;

import javax.telephony.Terminal;

final class CiscoTermRemovedEvImpl extends ProvEvImpl
	implements CiscoTermRemovedEv {

	Terminal terminal;

	CiscoTermRemovedEvImpl(ProviderImpl prov, Terminal term) {
		super("CiscoTermRemovedEv", prov);
		terminal = term;
	}

	public int getID() {
		return CiscoTermRemovedEv.ID;
	}

	public Terminal getTerminal() {
		return terminal;
	}
}

/*
 * Terminal event reporting that a terminal went out of service; the one-argument constructor
 * passes cause 101, and the other takes the cause from the caller.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermOutOfServiceEv;

final class CiscoTermOutOfServiceEvImpl extends TermEvImpl
	implements CiscoTermOutOfServiceEv {
	CiscoTermOutOfServiceEvImpl(TerminalImpl term) {
		this(term, 101);
	}

	CiscoTermOutOfServiceEvImpl(TerminalImpl term, int cause) {
		super("CiscoTermOutOfServiceEv", term, cause);
	}

	public int getID() {
		return CiscoTermOutOfServiceEv.ID;
	}
}

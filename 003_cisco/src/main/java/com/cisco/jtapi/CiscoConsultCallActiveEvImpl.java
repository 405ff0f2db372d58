/*
 * Call-active event for a consult call that also carries a held terminal connection supplied by
 * its creator. The two constructors differ only in whether a meta code is passed to
 * CallActiveEvImpl. Both pass the cause, the CCN cause and the reason through unchanged.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConsultCallActiveEv;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;

public final class CiscoConsultCallActiveEvImpl extends CallActiveEvImpl implements CiscoConsultCallActiveEv {

	TerminalConnection heldTerminalConnection;

	// Constructor
	//
	CiscoConsultCallActiveEvImpl(Call consultCall, TerminalConnection heldTerminalConnection, int cause, int ccnCause, int reason) {
		super("ConsultCallActive", consultCall, cause, ccnCause, reason);
		this.heldTerminalConnection = heldTerminalConnection;
	}

	CiscoConsultCallActiveEvImpl(Call consultCall, TerminalConnection heldTerminalConnection, int cause, int ccnCause, int metaCode, int reason) {
		super("ConsultCallActive", consultCall, cause, ccnCause, metaCode, reason);
		this.heldTerminalConnection = heldTerminalConnection;
	}

	// Get the held TerminalConnection
	//
	final public TerminalConnection getHeldTerminalConnection() {
		return heldTerminalConnection;
	}

    public final int getID() {
		return CiscoConsultCallActiveEv.ID;
	}
}

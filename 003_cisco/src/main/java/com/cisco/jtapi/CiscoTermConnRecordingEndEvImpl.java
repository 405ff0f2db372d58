package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermConnRecordingEndEv;

import javax.telephony.TerminalConnection;

/**
 * The Cisco implementation of the {@code CiscoTermConnRecordingEndEv} interface.
 * The {@code CiscoTermConnRecordingEndEv} indicates when a call should stop
 * recording the contents of a 3rd party call.
 *
 * @see CiscoTermConnRecordingStartedEvImpl
 * @see CiscoTermConnRecordingTargetInfoEvImpl
 */

public final class CiscoTermConnRecordingEndEvImpl
		extends TermConnEvImpl
		implements CiscoTermConnRecordingEndEv {
	
	/**
	 * Constructs a {@code CiscoTermConnRecordingEndEvImpl} with its required
	 * attributes.
	 *
	 * @param termConnIn the associated {@code TerminalConnection}
	 * @param eventCauseIn the {@code Event} cause
	 * @param eventTermConnCauseIn the {@code TerminalConnection} cause
	 * @param stateEvCauseIn What caused the {@code CiscoStateEv} to be 
	 * generated.
	 */
	CiscoTermConnRecordingEndEvImpl(TerminalConnection termConnIn,
			int eventCauseIn, int eventTermConnCauseIn, int stateEvCauseIn) {
		// Only the connection and causes are kept. The recorder details are held by the target
		// info event, not here.
		super("CiscoTermConnRecordingEndEv", termConnIn, eventCauseIn,
				eventTermConnCauseIn, stateEvCauseIn);
	}

	/**
	 * {@inheritDoc}
	 */
	public final int getID() {
		// Constant event ID, shared by all recording-end events.
		return CiscoTermConnRecordingEndEv.ID;
	}
}

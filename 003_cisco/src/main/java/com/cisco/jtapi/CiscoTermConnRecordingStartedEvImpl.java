package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermConnRecordingStartEv;

import javax.telephony.TerminalConnection;

/**
 * The Cisco implementation of the {@code CiscoTermConnRecordingStartEv}
 * interface. The {@code CiscoTermConnRecordingStartEv} interface reports when
 * a given session begins recording a call.
 *
 * @see CiscoTermConnRecordingEndEvImpl
 * @see CiscoTermConnRecordingTargetInfoEvImpl
 */

public final class CiscoTermConnRecordingStartedEvImpl
		extends TermConnEvImpl
		implements CiscoTermConnRecordingStartEv {

	/**
	 * Constructs a {@code CiscoTermConnRecordingStartedEvImpl}.
	 *
	 * @param termConnIn      the associated Terminal Connection
	 * @param eventCauseIn    the Event cause
	 * @param tConnCauseIn    the Terminal Connection cause
	 * @param stateEvCauseIn  what caused the stateEvent to be generated
	 */
	CiscoTermConnRecordingStartedEvImpl(TerminalConnection termConnIn,
			int eventCauseIn, int tConnCauseIn, int stateEvCauseIn) {
		// Arguments go up in the same order as the other terminal connection events: connection,
		// event cause, connection cause, then state event cause.
		super("CiscoTermConnRecordingStartEv",
				termConnIn, eventCauseIn, tConnCauseIn, stateEvCauseIn);
	}

	/**
	 * {@inheritDoc}
	 */
	public final int getID() {
		// Constant ID for every recording-start event.
		return CiscoTermConnRecordingStartEv.ID;
	}
}

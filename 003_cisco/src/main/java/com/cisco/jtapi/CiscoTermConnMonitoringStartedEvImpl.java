package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermConnMonitoringStartEv;

import javax.telephony.TerminalConnection;

/**
 * The Cisco implementation of the
 * {@code CiscoTermConnMonitoringStartEv} interface. See overview of
 * {@link CiscoTermConnMonitoringStartEv} passively listening into a 3rd party
 * call.
 */
public final class CiscoTermConnMonitoringStartedEvImpl
		extends TermConnEvImpl
		implements CiscoTermConnMonitoringStartEv {

	/**
	 * The monitor type.
	 */
	int monitorType;

	/**
	 * Constructs a
	 * {@code CiscoTermConnMonitoringStartedEvImpl} with its required
	 * attributes.
	 *
	 * @param termConnIn
	 *            the associated {@code TerminalConnection}
	 * @param eventCauseIn
	 *            the {@code Event} cause
	 * @param eventConnCauseIn
	 *            the {@code TerminalConnection} cause
	 * @param monitorMode
	 *            the monitor mode
	 * @param stateEvCauseIn
	 *            what caused the stateEvent to be generated
	 */
	CiscoTermConnMonitoringStartedEvImpl(TerminalConnection termConnIn, int eventCauseIn, int eventConnCauseIn,
			int monitorMode, int stateEvCauseIn) {
		// The event name passed up is the interface name, not this class name. The three causes go
		// to the base class unchanged.
		super("CiscoTermConnMonitoringStartEv",
				termConnIn, eventCauseIn, eventConnCauseIn, stateEvCauseIn);

		// Stored as given with no range check, so getMonitorType returns exactly what the creator
		// supplied.
		this.monitorType = monitorMode;
	}

	/**
	 * Indicate what type of monitoring mode is happening.
	 *
	 * @return the monitoring mode
	 */
	public int getMonitorType() {
		return monitorType;
	}

	/**
	 * {@inheritDoc}
	 */
	public final int getID() {
		// Fixed event ID, the same for every instance of this event.
		return CiscoTermConnMonitoringStartEv.ID;
	}
}

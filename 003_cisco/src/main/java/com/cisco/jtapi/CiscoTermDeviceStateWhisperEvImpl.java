package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDeviceStateWhisperEv;

/**
 * The Cisco implementation of the {@linkplain CiscoTermDeviceStateWhisperEv
 * device state Whisper event}.
 *
 * <p>
 * See the {@linkplain CiscoTermEvImpl overview} of terminal-related event
 * support for complete architectural and refinement information.
 *
 * @see CiscoTermDeviceStateIdleEvImpl
 * @see CiscoTermOutOfServiceEvImpl
 */
public class CiscoTermDeviceStateWhisperEvImpl
        extends TermEvImpl
        implements CiscoTermDeviceStateWhisperEv {
	/**
	 * Constructs a {@code CiscoTermDeviceStateWhisperEvImpl} with a
	 * terminal object reference.  Generally, a client would normally obtain
	 * this reference through
	 * {@code CallEv.getCall().getTerminalConnections()[i]} or
	 * {@code Provider.getTerminals()[i]} and
	 * {@code terminal.getTerminal()}.
	 *
	 * @param terminalIn the associated Terminal
	 */
	CiscoTermDeviceStateWhisperEvImpl(TerminalImpl terminalIn) {
		// The cause is fixed at 100. Unlike the other device state events, this class is not final
		// and can be subclassed.
		super("CiscoTermDeviceStateWhisperEv", terminalIn,
				100);
	}

	/**
	 * {@inheritDoc}
	 */
	public int getID() {
		// Constant event ID.
		return CiscoTermDeviceStateWhisperEv.ID;
	}
}

package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDNDStatusChangedEv;

/**
 * Indicates the DND status is changed on the terminal.
 * The getCause() method of the event returns the event cause. For Cisco DND
 * status changed event, the cause is NORMAL (100) unless another cause is given.
 *
 * @see {@link com.cisco.jtapi.extensions.CiscoTermDNDStatusChangedEv}
 */

public final class CiscoTermDNDStatusChangedEvImpl
        extends TermEvImpl
        implements CiscoTermDNDStatusChangedEv {
    /*
	 * Constructs a CiscoTermDNDStatusChangedEvImpl with a terminal object
     * reference, cause and DND status.
     *
     * @param terminalIn IXC Terminal object
     * @param dndStatusIn DND status
     *
     */
	private final boolean dndStatus;

    CiscoTermDNDStatusChangedEvImpl(TerminalImpl terminalIn, boolean dndStatusIn) {
        // Short form for the usual case. The cause defaults to 100, NORMAL as the class comment
        // states.
        this(terminalIn, 100, dndStatusIn);
    }


	CiscoTermDNDStatusChangedEvImpl(TerminalImpl terminalIn, int cause, boolean dndStatusIn) {
		// Full form. The caller chooses the cause.
		super("CiscoTermDNDStatusChangedEv", terminalIn, cause);
		// The field is final, so the status that listeners see cannot change after construction.
		dndStatus = dndStatusIn;

	}

	/** Returns the current DND status on the terminal.
	 *
	 * @return the current DND status on the terminal.
	 */

    public boolean getDNDStatus() {
        return dndStatus;
    }

    /**
     * Returns the ID for the event indicating that the DND status has been changed.
     *
     * @return The event ID for CiscoTermDNDStatusChangedEv.
     *
     */
	public int getID() {
		// Constant event ID.
		return CiscoTermDNDStatusChangedEv.ID;
	}
}

package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermDNDOptionChangedEv;

/**
 * Indicates the DND option is changed on the terminal.
 * The getCause() method of the event returns the event cause. For Cisco DND
 * option changed event, the cause is NORMAL (100) unless another cause is given.
 *
 * @see {@link com.cisco.jtapi.extensions.CiscoTermDNDOptionChangedEv}
 */

public final class CiscoTermDNDOptionChangedEvImpl
        extends TermEvImpl
        implements CiscoTermDNDOptionChangedEv {
    /*
	 * Constructs a CiscoTermDNDOptionChangedEvImpl with a terminal object
     * reference, cause and DND option.
     *
     * @param terminalIn  IXC Terminal object
     * @param dndOptionIn DND option
     *
     */
	private final int dndOption;

    CiscoTermDNDOptionChangedEvImpl(TerminalImpl terminalIn, int dndOptionIn) {
        // Short form for the usual case. The cause defaults to 100, which is NORMAL per the class
        // comment.
        this(terminalIn, 100, dndOptionIn);
    }

	CiscoTermDNDOptionChangedEvImpl(TerminalImpl terminalIn, int cause, int dndOptionIn) {
		// Full form. The caller chooses the cause.
		super("CiscoTermDNDOptionChangedEv", terminalIn, cause);
		// The field is final, so the option that listeners see cannot change after construction.
		dndOption = dndOptionIn;

	}

	/** Returns the current DND option on the terminal.
	 *
	 * @return the current DND option on the terminal.
	 */

    public int getDNDOption() {
        return dndOption;
    }

    /**
     * Returns the ID for the event indicating that the DND options has been changed.
     *
     * @return The event ID for CiscoTermDNDOptionChangedEv.
     *
     */
	public int getID() {
		// Constant event ID.
		return CiscoTermDNDOptionChangedEv.ID;
	}
}

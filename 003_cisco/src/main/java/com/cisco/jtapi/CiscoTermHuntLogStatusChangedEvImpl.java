/*
 * Terminal event that carries a hunt log status value, built on TermEvImpl with its event name and
 * a cause.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermHuntLogStatusChangedEv;

public class CiscoTermHuntLogStatusChangedEvImpl extends TermEvImpl 
implements
com.cisco.jtapi.extensions.CiscoTermHuntLogStatusChangedEv {
	private final int huntLogStatus;
	
	CiscoTermHuntLogStatusChangedEvImpl(TerminalImpl terminal, int huntLogStatus)
    {
        // Passes a fixed cause of 100 to the full constructor.
        this(terminal, 100, huntLogStatus);
    }

	CiscoTermHuntLogStatusChangedEvImpl(TerminalImpl terminal, int cause, int huntLogStatus)
    {
        super("CiscoTermHuntLogStatusChangedEv", terminal, cause);
        this.huntLogStatus = huntLogStatus;
    }
	
	public int getHuntLogStatus() {
		return huntLogStatus;
	}
	
	
	public int getID()
	{
		// Returns the ID constant declared on the extension interface.
		return CiscoTermHuntLogStatusChangedEv.ID;
	}
}

/*
 * Terminal-connection event that adds only its own name and ID. Every connection, address and
 * cause argument passes unchanged, in the same order, to the CallCtlTermConnEvImpl constructor.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallCtlTermConnHeldReversionEv;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

public class CiscoCallCtlTermConnHeldReversionEvImpl
        extends CallCtlTermConnEvImpl
        implements CiscoCallCtlTermConnHeldReversionEv {

    CiscoCallCtlTermConnHeldReversionEvImpl(TerminalConnection tc,
            int thisCause, int ccnCause, 
            Address callingAddr, Terminal callingTerm,
            Address calledAddr, Address lastRedirAddr,
            int callCtlCause, int reason)
    {
        super("CiscoCallCtlTermConnHeldReversionEv", tc, thisCause, ccnCause,
            callingAddr, callingTerm, calledAddr, lastRedirAddr,
            callCtlCause, reason);
    }
    /**
     * Returns its private ID
     */
    public int getID() {
	// Returns this subtype's constant, not the superclass's.
	return CiscoCallCtlTermConnHeldReversionEv.ID;
    }
}

package com.cisco.jtapi.extensions;

import javax.telephony.TerminalConnection;
import javax.telephony.events.CallActiveEv;

/**
 * A <code>CiscoConsultCallActiveEv</code> event reports that a consultation
 * call has become active and identifies the held terminal connection.
 */
public interface CiscoConsultCallActiveEv extends CiscoCallEv,
    CallActiveEv {

    /**
     * Event ID adjacent to the conference start and end IDs. Keep all call event IDs distinct.
     */
    public final static int ID = 1073754116;

    /**
     * Return the terminalconnection which holds the original
     * connection which has been used to place the consult call
     */
    public TerminalConnection getHeldTerminalConnection();

}

/*
 * Call event, ID 1073754120, naming an original call and a surviving call, plus one connection and
 * one terminal connection.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.TerminalConnection;

public interface CiscoCallChangedEv extends CiscoCallEv {
    public static final int ID = 1073754120;
    public CiscoCall getOriginalCall();
    public CiscoCall getSurvivingCall();
    public CiscoConnection getConnection();
    public TerminalConnection getTerminalConnection();
}

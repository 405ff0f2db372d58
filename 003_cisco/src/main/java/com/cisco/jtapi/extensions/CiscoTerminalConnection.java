package com.cisco.jtapi.extensions;

import javax.telephony.callcontrol.CallControlTerminalConnection;

// Cisco's version of a JTAPI TerminalConnection.  Used to gain access to the
// Cisco CallControl Extensions to JTAPI.
public interface CiscoTerminalConnection
    extends CallControlTerminalConnection, CiscoObjectContainer
{
    public int getSelectStatus();
}

/*
 * Base for terminal connection events. It keeps the connection and names the event as the given
 * name, a space and the terminal's name, such as "TermConnRingingEv T1" for a terminal named T1.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnEv;

abstract class TermConnEvImpl extends CallEvImpl
    implements TermConnEv
{

    TermConnEvImpl(String name, TerminalConnection tc, int cause, int ccnCause, int reason)
    {
        // tc must be non-null, since its terminal is read to build the name.
        super((new StringBuffer()).append(name).append(" ").append(tc.getTerminal().getName()).toString(), tc, cause, ccnCause, reason);
        termConn = tc;
    }

    public TerminalConnection getTerminalConnection()
    {
        return termConn;
    }

    TerminalConnection termConn;
}

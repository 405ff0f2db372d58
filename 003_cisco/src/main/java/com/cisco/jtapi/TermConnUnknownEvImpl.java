/*
 * Terminal connection unknown-state event: passes its fixed name and arguments to TermConnEvImpl
 * and reports the TermConnUnknownEv ID.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnUnknownEv;

final class TermConnUnknownEvImpl extends TermConnEvImpl
    implements TermConnUnknownEv
{

    TermConnUnknownEvImpl(TerminalConnection tc, int cause, int ccnCause, int reason)
    {
        super("TermConnUnknownEv", tc, cause, ccnCause, reason);
    }

    public final int getID()
    {
        return TermConnUnknownEv.ID;
    }
}

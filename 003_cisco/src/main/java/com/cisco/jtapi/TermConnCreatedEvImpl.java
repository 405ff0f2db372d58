/*
 * Terminal connection created event: passes its fixed name and arguments to TermConnEvImpl and
 * reports the TermConnCreatedEv ID.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnCreatedEv;

final class TermConnCreatedEvImpl extends TermConnEvImpl
    implements TermConnCreatedEv
{

    TermConnCreatedEvImpl(TerminalConnection tc, int cause, int ccnCause, int reason)
    {
        super("TermConnCreatedEv", tc, cause, ccnCause, reason);
    }

    public final int getID()
    {
        return TermConnCreatedEv.ID;
    }
}

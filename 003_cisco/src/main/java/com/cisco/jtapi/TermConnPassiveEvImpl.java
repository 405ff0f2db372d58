/*
 * Terminal connection passive event: passes its fixed name and arguments to TermConnEvImpl and
 * reports the TermConnPassiveEv ID.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnPassiveEv;

final class TermConnPassiveEvImpl extends TermConnEvImpl
    implements TermConnPassiveEv
{

    TermConnPassiveEvImpl(TerminalConnection tc, int cause, int ccnCause, int reason)
    {
        super("TermConnPassiveEv", tc, cause, ccnCause, reason);
    }

    public final int getID()
    {
        return TermConnPassiveEv.ID;
    }
}

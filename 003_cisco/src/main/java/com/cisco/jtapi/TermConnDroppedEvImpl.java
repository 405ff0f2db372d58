/*
 * Terminal connection dropped event: passes its fixed name and arguments to TermConnEvImpl and
 * reports the TermConnDroppedEv ID.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnDroppedEv;

final class TermConnDroppedEvImpl extends TermConnEvImpl
    implements TermConnDroppedEv
{

    TermConnDroppedEvImpl(TerminalConnection tc, int cause, int ccnCause, int reason)
    {
        super("TermConnDroppedEv", tc, cause, ccnCause, reason);
    }

    public final int getID()
    {
        return TermConnDroppedEv.ID;
    }
}

/*
 * Terminal connection active event: passes its fixed name and arguments to TermConnEvImpl and
 * reports the TermConnActiveEv ID.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnActiveEv;

final class TermConnActiveEvImpl extends TermConnEvImpl
    implements TermConnActiveEv
{

    TermConnActiveEvImpl(TerminalConnection tc, int cause, int ccnCause, int reason)
    {
        super("TermConnActiveEv", tc, cause, ccnCause, reason);
    }

    public final int getID()
    {
        return TermConnActiveEv.ID;
    }
}

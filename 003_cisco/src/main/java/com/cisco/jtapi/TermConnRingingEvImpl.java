/*
 * Terminal connection ringing event: passes its fixed name and arguments to TermConnEvImpl and
 * reports the TermConnRingingEv ID.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnRingingEv;

final class TermConnRingingEvImpl extends TermConnEvImpl
    implements TermConnRingingEv
{

    TermConnRingingEvImpl(TerminalConnection tc, int cause, int ccnCause, int reason)
    {
        super("TermConnRingingEv", tc, cause, ccnCause, reason);
    }

    public final int getID()
    {
        return TermConnRingingEv.ID;
    }
}

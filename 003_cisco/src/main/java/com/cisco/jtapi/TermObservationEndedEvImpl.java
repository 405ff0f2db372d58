/*
 * Event marking the end of observation on a terminal; it carries a fixed name and reports the
 * TermObservationEndedEv ID.
 */
package com.cisco.jtapi;

import javax.telephony.events.TermObservationEndedEv;

final class TermObservationEndedEvImpl extends TermEvImpl
    implements TermObservationEndedEv
{

    TermObservationEndedEvImpl(TerminalImpl term, int cause)
    {
        super("TermObservationEndedEv", term, cause);
    }

    public int getID()
    {
        return TermObservationEndedEv.ID;
    }
}

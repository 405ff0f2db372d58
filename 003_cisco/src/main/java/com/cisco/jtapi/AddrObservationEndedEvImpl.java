/*
 * Concrete address event reporting that observation of an address has ended; it fixes the event
 * name and returns AddrObservationEndedEv.ID.
 */
package com.cisco.jtapi;

import javax.telephony.events.AddrObservationEndedEv;

final class AddrObservationEndedEvImpl extends AddrEvImpl implements AddrObservationEndedEv
{
    AddrObservationEndedEvImpl(IntraProviderAddress address, int cause)
    {
        super("AddrObservationEndedEv", address, cause);
    }

    public int getID()
    {
        return AddrObservationEndedEv.ID;
    }
}

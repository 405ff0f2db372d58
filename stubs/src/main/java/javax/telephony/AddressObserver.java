/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

import javax.telephony.events.AddrEv;

public interface AddressObserver
{
    public void addressChangedEvent(AddrEv[] eventList);
}

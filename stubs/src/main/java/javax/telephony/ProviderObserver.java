/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

import javax.telephony.events.ProvEv;

public interface ProviderObserver
{
    public void providerChangedEvent(ProvEv[] eventList);
}

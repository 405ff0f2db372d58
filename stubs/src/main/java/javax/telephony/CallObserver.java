/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

import javax.telephony.events.CallEv;

public interface CallObserver
{
    public void callChangedEvent(CallEv[] eventList);
}

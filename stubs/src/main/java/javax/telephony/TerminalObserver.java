/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony;

import javax.telephony.events.TermEv;

public interface TerminalObserver
{
    public void terminalChangedEvent(TermEv[] eventList);
}

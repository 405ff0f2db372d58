/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

import javax.telephony.Provider;

public interface ProvEv extends Ev
{
    public Provider getProvider();
}

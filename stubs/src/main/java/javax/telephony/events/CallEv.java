/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

import javax.telephony.Call;

public interface CallEv extends Ev
{
    public Call getCall();
}

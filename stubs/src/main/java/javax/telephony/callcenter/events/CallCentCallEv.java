/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter.events;

import javax.telephony.events.CallEv;

public interface CallCentCallEv extends CallEv
{
}

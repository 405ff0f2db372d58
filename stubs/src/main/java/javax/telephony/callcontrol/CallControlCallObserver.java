/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol;

import javax.telephony.CallObserver;

public interface CallControlCallObserver extends CallObserver
{
}

/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter;

import javax.telephony.CallObserver;

public interface CallCenterCallObserver extends CallObserver
{
}

/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.media;

import javax.telephony.CallObserver;

public interface MediaCallObserver extends CallObserver
{
}

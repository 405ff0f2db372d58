/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.media.events;

import javax.telephony.events.TermConnEv;

public interface MediaTermConnEv extends MediaEv, TermConnEv
{
}

/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol;

import javax.telephony.TerminalObserver;

public interface CallControlTerminalObserver extends TerminalObserver
{
}

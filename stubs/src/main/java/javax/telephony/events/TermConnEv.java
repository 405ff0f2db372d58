/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

import javax.telephony.TerminalConnection;

public interface TermConnEv extends CallEv
{
    public TerminalConnection getTerminalConnection();
}

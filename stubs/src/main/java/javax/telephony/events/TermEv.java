/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.events;

import javax.telephony.Terminal;

public interface TermEv extends Ev
{
    public Terminal getTerminal();
}

/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.capabilities.TerminalConnectionCapabilities;

public interface CallControlTerminalConnectionCapabilities extends TerminalConnectionCapabilities
{
    public boolean canHold();
    public boolean canUnhold();
    public boolean canJoin();
    public boolean canLeave();
}

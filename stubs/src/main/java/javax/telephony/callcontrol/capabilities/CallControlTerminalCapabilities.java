/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;
import javax.telephony.capabilities.TerminalCapabilities;

public interface CallControlTerminalCapabilities extends TerminalCapabilities
{
    public boolean canGetDoNotDisturb();
    public boolean canSetDoNotDisturb();
    public boolean canPickup();
    public boolean canPickup(Connection connection, Address address);
    public boolean canPickup(TerminalConnection tc, Address address);
    public boolean canPickup(Address address1, Address address2);
    public boolean canPickupFromGroup();
    public boolean canPickupFromGroup(String group, Address address);
    public boolean canPickupFromGroup(Address address);
}

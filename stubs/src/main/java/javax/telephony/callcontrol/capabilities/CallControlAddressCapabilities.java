/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.capabilities.AddressCapabilities;

public interface CallControlAddressCapabilities extends AddressCapabilities
{
    public boolean canSetForwarding();
    public boolean canGetForwarding();
    public boolean canCancelForwarding();
    public boolean canGetDoNotDisturb();
    public boolean canSetDoNotDisturb();
    public boolean canGetMessageWaiting();
    public boolean canSetMessageWaiting();
}

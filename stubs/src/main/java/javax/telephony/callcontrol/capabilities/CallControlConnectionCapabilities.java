/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.capabilities.ConnectionCapabilities;

public interface CallControlConnectionCapabilities extends ConnectionCapabilities
{
    public boolean canRedirect();
    public boolean canAddToAddress();
    public boolean canAccept();
    public boolean canReject();
    public boolean canPark();
}

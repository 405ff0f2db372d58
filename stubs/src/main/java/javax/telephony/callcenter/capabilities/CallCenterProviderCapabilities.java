/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter.capabilities;

import javax.telephony.capabilities.ProviderCapabilities;

public interface CallCenterProviderCapabilities extends ProviderCapabilities
{
    public boolean canGetRouteableAddresses();
    public boolean canGetACDAddresses();
    public boolean canGetACDManagerAddresses();
}

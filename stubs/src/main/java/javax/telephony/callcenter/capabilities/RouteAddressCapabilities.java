/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter.capabilities;

import javax.telephony.capabilities.AddressCapabilities;

public interface RouteAddressCapabilities extends AddressCapabilities
{
    public boolean canRouteCalls();
}

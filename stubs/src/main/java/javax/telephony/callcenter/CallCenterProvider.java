/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.Provider;

public interface CallCenterProvider extends Provider
{
    public RouteAddress[] getRouteableAddresses() throws MethodNotSupportedException;
    public ACDAddress[] getACDAddresses() throws MethodNotSupportedException;
    public ACDManagerAddress[] getACDManagerAddresses() throws MethodNotSupportedException;
}

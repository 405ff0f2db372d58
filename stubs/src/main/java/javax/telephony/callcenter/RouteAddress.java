/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter;

import javax.telephony.Address;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;

public interface RouteAddress extends Address
{
    public void registerRouteCallback(RouteCallback routeCallback)
        throws ResourceUnavailableException, MethodNotSupportedException;
    public void cancelRouteCallback(RouteCallback routeCallback) throws MethodNotSupportedException;
    public RouteCallback[] getRouteCallback() throws MethodNotSupportedException;
    public RouteSession[] getActiveRouteSessions() throws MethodNotSupportedException;
}

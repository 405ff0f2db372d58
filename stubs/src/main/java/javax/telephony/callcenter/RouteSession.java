/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter;

import javax.telephony.MethodNotSupportedException;

public interface RouteSession
{
    public RouteAddress getRouteAddress();
    public void selectRoute(String[] routeSelected) throws MethodNotSupportedException;
    public void endRoute(int errorValue) throws MethodNotSupportedException;
    public int getState();
    public int getCause();
}

/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter.events;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.callcenter.RouteAddress;

public interface RouteEvent extends RouteSessionEvent
{
    public RouteAddress getCurrentRouteAddress();
    public Address getCallingAddress();
    public Terminal getCallingTerminal();
    public int getRouteSelectAlgorithm();
    public String getSetupInformation();
}

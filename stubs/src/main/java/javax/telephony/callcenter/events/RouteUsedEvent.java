/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter.events;

import javax.telephony.Address;
import javax.telephony.Terminal;

public interface RouteUsedEvent extends RouteSessionEvent
{
    public Address getRouteUsed();
    public Terminal getCallingTerminal();
    public Address getCallingAddress();
    public boolean getDomain();
}

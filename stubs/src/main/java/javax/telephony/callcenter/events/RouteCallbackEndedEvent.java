/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter.events;

import javax.telephony.callcenter.RouteAddress;

public interface RouteCallbackEndedEvent extends RouteSessionEvent
{
    public RouteAddress getRouteAddress();
}

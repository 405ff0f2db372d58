/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter;

import javax.telephony.callcenter.events.ReRouteEvent;
import javax.telephony.callcenter.events.RouteCallbackEndedEvent;
import javax.telephony.callcenter.events.RouteEndEvent;
import javax.telephony.callcenter.events.RouteEvent;
import javax.telephony.callcenter.events.RouteUsedEvent;

public interface RouteCallback
{
    public void routeEvent(RouteEvent event);
    public void reRouteEvent(ReRouteEvent event);
    public void routeUsedEvent(RouteUsedEvent event);
    public void routeEndEvent(RouteEndEvent event);
    public void routeCallbackEndedEvent(RouteCallbackEndedEvent event);
}

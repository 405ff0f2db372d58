/*
 * Base for route session events: it holds the session passed at construction and returns it
 * unchanged, and subclasses override toString with their own event name.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.RouteSession;
import javax.telephony.callcenter.events.RouteSessionEvent;

class RouteSessionEventImpl
    implements RouteSessionEvent
{

   RouteSessionEventImpl(RouteSessionImpl rSession)
    {
        routeSession = rSession;
    }

    public RouteSession getRouteSession()
    {
        return routeSession;
    }

    public String toString()
    {
        return "RouteSessionEvent";
    }

    RouteSession routeSession;
}

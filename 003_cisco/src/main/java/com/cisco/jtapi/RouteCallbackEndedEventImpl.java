/*
 * Event raised when a route session's callback ends; it captures the session's route address at
 * construction and returns that same address afterwards.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.events.RouteCallbackEndedEvent;

final class RouteCallbackEndedEventImpl extends RouteSessionEventImpl implements RouteCallbackEndedEvent
{

    RouteCallbackEndedEventImpl(RouteSessionImpl rSession)
    {
        super(rSession);
        routeAddress = rSession.getRouteAddress();
    }

    public RouteAddress getRouteAddress()
    {
        return routeAddress;
    }

    public String toString()
    {
        return "RouteCallbackEndedEvent";
    }

    RouteAddress routeAddress;
}

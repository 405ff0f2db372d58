/*
 * Route session event that adds only its fixed name; RouteSessionEventImpl holds the session.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.events.RouteEndEvent;

final class RouteEndEventImpl extends RouteSessionEventImpl
    implements RouteEndEvent
{

    RouteEndEventImpl(RouteSessionImpl rSession)
    {
        super(rSession);
    }

    public String toString()
    {
        return "RouteEndEvent";
    }
}

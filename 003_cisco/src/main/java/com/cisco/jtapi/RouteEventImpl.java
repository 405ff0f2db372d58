/*
 * Route request event for a session. The call and route address are captured at construction,
 * while the calling address and terminal are read from the call on each request.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Terminal;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.events.RouteEvent;

public class RouteEventImpl extends RouteSessionEventImpl
    implements RouteEvent
{
    CallImpl call;
    RouteAddress currentRouteAddress;

    public RouteEventImpl(RouteSessionImpl rSession)
    {
        super(rSession);
        call = (CallImpl)rSession.getCall();
        currentRouteAddress = rSession.getRouteAddress();
    }

    public RouteAddress getCurrentRouteAddress()
    {
        return currentRouteAddress;
    }

    public Address getCallingAddress()
    {
        return call.getCallingAddress();
    }

    public Terminal getCallingTerminal()
    {
        return call.getCallingTerminal();
    }

    /**
     * Every event reports the same values here: 0 for the algorithm and null for setup
     * information.
     */
    public int getRouteSelectAlgorithm()
    {
        return 0;
    }

    public String getSetupInformation()
    {
        return null;
    }
}

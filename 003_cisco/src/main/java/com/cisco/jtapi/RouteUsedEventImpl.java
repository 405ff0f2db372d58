/*
 * Event reporting which destination a routed call used and at what index. The destination string
 * and the call are captured at construction, and the address object is looked up from the string
 * on each request.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRouteUsedEvent;

import javax.telephony.Address;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;

final class RouteUsedEventImpl extends RouteSessionEventImpl
    implements CiscoRouteUsedEvent
{

    RouteUsedEventImpl(RouteSessionImpl rSession, String routeDest, int routeIndex)
    {
        super(rSession);
        // This field hides the superclass field of the same name and keeps the concrete session
        // type for the getState call in getDomain.
        routeSession = rSession;
        call = (CallImpl)routeSession.getCall();
        routeUsed = routeDest;
        routeSelectedIndex = routeIndex;
    }

    public Address getRouteUsed()
    {
        // Each call performs a fresh lookup through the call's manager.
        return call.callManager.findAddress(routeUsed, null, 0);
    }

    public int getRouteSelectedIndex()
    {
        return routeSelectedIndex;
    }

    public Terminal getCallingTerminal()
    {
        return call.getCallingTerminal();
    }

    public Address getCallingAddress()
    {
        return call.getCallingAddress();
    }

    /**
     * Asserts first that the provider state is 16. Returns true only when the session state is 2
     * and some provider address has exactly the used destination's name; a failed address fetch is
     * traced and yields false.
     */
    public boolean getDomain()
    {
        Assert.PreCondition(routeSession, call.getProvider().getState() == 16, "Provider In Service");
        if(routeSession.getState() == 2)
            try
            {
                Address addresses[] = call.getProvider().getAddresses();
                for(int i = 0; i < addresses.length; i++)
                    if(addresses[i].getName().equals(routeUsed))
                        return true;
            }
            catch(ResourceUnavailableException e)
            {
                ProviderImpl.out.jtapiImplDebugTrace((new StringBuffer()).append("Exception in provider.getAddresses() ").append(e.toString()).toString());
            }
        return false;
    }

    public String toString()
    {
        return "RouteUsedEvent";
    }

    CallImpl call;
    RouteSessionImpl routeSession;
    String routeUsed;
    int routeSelectedIndex;
}

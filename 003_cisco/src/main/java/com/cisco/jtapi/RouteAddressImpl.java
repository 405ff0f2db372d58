/*
 * Implements a route address whose registered route callbacks, at most ten, keep its line open and
 * its events enabled. Registering stores the callback under the vector's lock, then opens the line
 * and enables events on the address and on each associated terminal that allows it. Cancelling
 * removes the callback, tries to close the line and disables events wherever allowed.
 * hasCallObservers and canClose count the callbacks, so any registered callback marks the address
 * as observed and blocks closing. Session queries and session ending go through the observer made
 * by createLineObserver.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.RouteSession;
import javax.telephony.callcenter.capabilities.RouteAddressCapabilities;
import javax.telephony.capabilities.AddressCapabilities;

final class RouteAddressImpl extends IntraProviderAddress implements RouteAddress
{

    /**
     * The callback vector is created before any other method can run, and every later access to it
     * synchronizes on the vector itself.
     */
    RouteAddressImpl(String s, String proto, ProviderImpl prov)
    {
         super(s, proto, prov);
         routeCallbackVector = new VectorLight();
    }

    /**
     * Each call replaces the stored observer, and the latest one serves getActiveRouteSessions and
     * endRouteSession.
     */
    AddressCallObserver createLineObserver()
    {
        routeAddrCallObserver = new RouteAddressCallObserver(this);
        return routeAddrCallObserver;
    }

    /**
     * Holding the vector's lock keeps this check consistent with a concurrent register or cancel.
     */
    boolean hasCallObservers()
    {
        synchronized(routeCallbackVector)
        {
            return !routeCallbackVector.isEmpty() || super.hasCallObservers();
        }
    }

    /**
     * Closing needs both an empty callback vector and the superclass's consent.
     */
    boolean canClose()
    {
        synchronized(routeCallbackVector)
        {
            return routeCallbackVector.isEmpty() && super.canClose();
        }
    }

    public void registerRouteCallback(RouteCallback newRouteCallback)
        throws ResourceUnavailableException, MethodNotSupportedException
    {
        if(ProviderImpl.out.jtapiDebugTraceEnabled())
            provider.traceRequest((new StringBuffer()).append("[").append(this).append("]Request: registerRouteCallback(").append(newRouteCallback).append(")").toString());
        // A null callback is rejected before the lock is taken, so nothing is stored.
        if(newRouteCallback == null)
            throw new ResourceUnavailableExceptionImpl(1);
        synchronized(routeCallbackVector)
        {
            // The size check and the add share one lock, so with nine callbacks stored, two
            // concurrent registrations cannot both pass and reach eleven.
            if(routeCallbackVector.size() >= 10)
                throw new ResourceUnavailableExceptionImpl(2);
            routeCallbackVector.addElement(newRouteCallback);
        }
        ProviderImpl.out.miscDebugTrace("External RouteCallback added");
        // Line opening and event enabling run after the callback is stored. Any exception here is
        // caught and only traced, so the call returns normally with the callback kept.
        try
        {
            openLine();
            Enumeration e = linesToTerminalHashtable.elements();
            while(e.hasMoreElements())
            {
                TerminalImpl t = (TerminalImpl)e.nextElement();
                if(t.canEnable())
                    t.enableEvents();
            }
            enableEvents();
        }
        catch(Exception gulp)
        {
            if(ProviderImpl.out.jtapiDebugTraceEnabled())
                provider.traceRequest((new StringBuffer()).append("[").append(this).append("]").append(gulp).toString());
        }
    }

    public void cancelRouteCallback(RouteCallback routeCallback)
        throws MethodNotSupportedException
    {
        if(ProviderImpl.out.jtapiDebugTraceEnabled())
            provider.traceRequest((new StringBuffer()).append("[").append(toPrintString()).append("]Request: cancelRouteCallback(").append(routeCallback).append(")").toString());
        // A null argument skips removal but still runs the close and disable steps. Removing a
        // callback that was never registered leaves the vector unchanged.
        if(routeCallback != null)
        {
            synchronized(routeCallbackVector)
            {
                routeCallbackVector.removeElement(routeCallback);
                ProviderImpl.out.miscDebugTrace("External RouteCallback removed");
                if(routeCallbackVector.size() == 0)
                {
                    ProviderImpl.out.miscDebugTrace("Internal RouteCallObserver removed");
                }
            }
        }
        // These steps run whether or not callbacks remain; terminals and the address are disabled
        // only where canDisable allows.
        tryCloseLine();
        Enumeration e = linesToTerminalHashtable.elements();
        while(e.hasMoreElements())
        {
            TerminalImpl t = (TerminalImpl)e.nextElement();
            if(t.canDisable())
                t.disableEvents();
        }

        if(canDisable())
            disableEvents();
    }

    /**
     * Returns a copy taken under the lock, so later registrations do not change it. With no
     * callbacks the result is null, not an empty array.
     */
    public RouteCallback[] getRouteCallback()
        throws MethodNotSupportedException
    {
        synchronized(routeCallbackVector)
        {
            int n = routeCallbackVector.size();
            if(n != 0)
            {
                RouteCallback newRouteCallbacks[] = new RouteCallback[n];
                routeCallbackVector.copyInto(newRouteCallbacks);
                return newRouteCallbacks;
            }
        }
        return null;
    }

    public RouteSession[] getActiveRouteSessions()
        throws MethodNotSupportedException
    {
        // Returns null until createLineObserver has run.
        if(routeAddrCallObserver != null)
            return routeAddrCallObserver.getRouteSessions();
        else
            return null;
    }

    public void endRouteSession(RouteSessionImpl routeSession)
    {
        if(ProviderImpl.out.jtapiDebugTraceEnabled())
            provider.traceRequest((new StringBuffer()).append("[").append(toPrintString()).append("]Request: endRouteSession(").append(routeSession).append(")").toString());
        if(routeAddrCallObserver != null)
            routeAddrCallObserver.endRouteSession(routeSession);
    }

    public AddressCapabilities getCapabilities()
    {
        return new RouteAddrCaps();
    }

    /**
     * Registered callbacks, guarded by synchronizing on this vector.
     */
    VectorLight routeCallbackVector;
    static final int _MaxNumCallback = 10;
    RouteAddressCallObserver routeAddrCallObserver;

    /**
     * A new instance is built on each getCapabilities call; it adds route-call support to the base
     * address capabilities.
     */
    final class RouteAddrCaps extends IntraProviderAddress.AddrCaps
        implements RouteAddressCapabilities
    {
        RouteAddrCaps()
        {
            super();
        }

        public boolean canRouteCalls()
        {
            return true;
        }

    }

}

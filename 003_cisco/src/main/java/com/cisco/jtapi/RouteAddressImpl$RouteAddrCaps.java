/*
 * Capabilities for a RouteAddressImpl, built on the superclass address capabilities from the same
 * address and adding a route-calls query.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.capabilities.RouteAddressCapabilities;

final class RouteAddressImpl$RouteAddrCaps extends IntraProviderAddress$AddrCaps
    implements RouteAddressCapabilities
{
    private final RouteAddressImpl routeAddress;

    RouteAddressImpl$RouteAddrCaps(RouteAddressImpl routeaddressimpl)
    {
        super(routeaddressimpl);
        routeAddress = routeaddressimpl;
    }

    /**
     * Returns a constant, so routing capability never varies with the address's state.
     */
    public final boolean canRouteCalls()
    {
        return true;
    }
}

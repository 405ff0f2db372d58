/*
 * JTAPI RouteEvent adding the calling party's IP address, with a separate getter for IPv6.
 */
package com.cisco.jtapi.extensions;

import java.net.InetAddress;
import javax.telephony.callcenter.events.RouteEvent;

public interface CiscoRouteEvent extends RouteEvent {
    public InetAddress getCallingPartyIpAddr();
    public InetAddress getCallingPartyIpAddr_v6();
}

/*
 * JTAPI RouteUsedEvent adding the index of the route that was selected.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.callcenter.events.RouteUsedEvent;

public interface CiscoRouteUsedEvent extends RouteUsedEvent {
    public int getRouteSelectedIndex();
}

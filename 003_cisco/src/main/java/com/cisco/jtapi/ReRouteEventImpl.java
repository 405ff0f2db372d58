/*
 * Re-route event for a route session; all its state and behaviour come from RouteSessionEventImpl.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.events.ReRouteEvent;

public class ReRouteEventImpl extends RouteSessionEventImpl implements ReRouteEvent
{



	public ReRouteEventImpl( RouteSessionImpl rSession )
	{
		super( rSession );
	}


}

/* Stand-in for the javax.telephony API: only the members this project uses. */
package javax.telephony.callcenter.events;

public interface ReRouteEvent extends RouteSessionEvent
{
}

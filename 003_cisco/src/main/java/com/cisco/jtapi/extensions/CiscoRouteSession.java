/*
 * Extends the JTAPI route session with extra error codes, a route selection that takes a search
 * space, and access to the routed call.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Call;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.callcenter.RouteSession;

public interface CiscoRouteSession
    extends RouteSession
{
    public static final int ERROR_NONE = 4;
    public static final int ERROR_ROUTESELECT_TIMEOUT = 5;
    public static final int ERROR_NO_CALLBACK = 6;
    public static final int ERROR_INVALID_STATE = 7;
    /**
     * Pass one of these three values as the searchSpace argument of selectRoute.
     */
    public static final int DEFAULT_SEARCH_SPACE = 0;
    public static final int CALLINGADDRESS_SEARCH_SPACE = 1;
    public static final int ROUTEADDRESS_SEARCH_SPACE = 2;
    
    public void selectRoute(String[] dialedDigits, int searchSpace)
        throws MethodNotSupportedException;

    public Call getCall();
}

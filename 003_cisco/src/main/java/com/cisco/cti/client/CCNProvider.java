/*
 * Public provider type that only passes the trace module to Provider's constructor.
 */
package com.cisco.cti.client;

import com.cisco.cti.client.implementation.Provider;

public class CCNProvider extends Provider {
    
    public CCNProvider(CTITraceModule traceModule) throws CCNException {
    	super(traceModule);
    	}
}

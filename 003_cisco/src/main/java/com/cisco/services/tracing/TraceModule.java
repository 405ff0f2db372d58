package com.cisco.services.tracing;

/**
 * A facility that traces through its own TraceManager.
 */
public interface TraceModule {

    TraceManager getTraceManager();

    String getTraceModuleName();
}

package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.UnconditionalTrace;

/**
 * This class implements a trace that will always perform work when tracing is enabled. Generally, these
 * traces should be low level traces like trace levels 0, 1 or 2 traces since we always want the
 * trace to occur.
 */
final class UnconditionalTraceImpl extends TraceImpl implements UnconditionalTrace {
    /**
     * Constructor to create a UnconditionalTrace specifying the parent trace
     * manager, subFacility and severity.
     *
     * @param traceManager
     * @param subFacility
     * @param severity
     */
    UnconditionalTraceImpl( TraceManagerImpl traceManager, String subFacility, int severity ) {
        super(traceManager, subFacility, severity);
    }

    /**
     * Constructor to create a UnconditionalTrace specifying the parent trace
     * manager and severity with no subFacility.
     *
     * @param traceManager
     * @param severity
     */
    UnconditionalTraceImpl( TraceManagerImpl traceManager, int severity ) {
        super(traceManager, severity);
    }

    /**
     * This trace has no enabled flag of its own.
     *
     * @return true if tracing is enabled on the trace manager
     */
    public boolean isEnabled() {
        // Only the manager-wide switch is checked. enableAll and disableAll have no effect on this
        // trace.
        return tracingEnabled();
    }
}

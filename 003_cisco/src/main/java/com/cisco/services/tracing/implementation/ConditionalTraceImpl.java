package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.ConditionalTrace;

/**
 * This class implements a trace that will perform work when it's enabled.
 */
final class ConditionalTraceImpl extends TraceImpl implements ConditionalTrace {

    /**
     * This is the trace's own switch. The effective state also depends on the manager.
     */
    private boolean enabled;

    /**
     * Constructor to create a ConditionalTrace specifying the parent trace
     * manager, subFacility, severity and initial enabled state.
     *
     * @param traceManager the parent trace manager
     * @param subFacility
     * @param severity
     * @param state the initial enabled state.
     */
    ConditionalTraceImpl( TraceManagerImpl traceManager, String subFacility, int severity, boolean state ) {
        super(traceManager, subFacility, severity);
        // This constructor leaves the subFacility null, so format() omits that segment.
        enabled = state;
    }

    /**
     * Constructor to create a ConditionalTrace specifying the parent trace
     * manager, subFacility, and severity and will initialize the enabled state
     * to true.
     *
     * @param traceManager the parent trace manager
     * @param subFacility
     * @param severity
     */
    ConditionalTraceImpl( TraceManagerImpl traceManager, String subFacility, int severity ) {
        // Traces made without an explicit state start enabled.
        this(traceManager, subFacility, severity, true);
    }

    /**
     * Constructor to create a ConditionalTrace specifying the parent trace
     * manager, no subFacility, severity and initial enabled state.
     *
     * @param traceManager the parent trace manager
     * @param severity
     * @param state the initial enabled state.
     */
    ConditionalTraceImpl( TraceManagerImpl traceManager, int severity, boolean state ) {
        super(traceManager, severity);
        enabled = state;
    }

    /**
     * Constructor to create a ConditionalTrace specifying the parent trace
     * manager, no subFacility, severity and initialize the enabled state
     * to true.
     *
     * @param traceManager the parent trace manager
     * @param severity
     */
    ConditionalTraceImpl( TraceManagerImpl traceManager, int severity ) {
        this(traceManager, severity, true);
    }

    /**
     * enables the trace object
     *
     */
    public void enable() {
        // Sets only this trace's flag. If the manager has tracing off, isEnabled() still returns
        // false.
        enabled = true;
    }

    /**
     * disables the trace object
     *
     */
    public void disable() {
        enabled = false;
    }

    /**
     * get the state of the enabled flag combined with the tracing state of the manager.
     * @return true if enabled, false if not
     */
    public boolean isEnabled() {
        // Both switches must be on. Turning this flag on cannot override tracing that is off at
        // the manager level.
        return enabled && tracingEnabled();
    }
}

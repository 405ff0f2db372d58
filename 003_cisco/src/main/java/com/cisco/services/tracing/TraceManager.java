package com.cisco.services.tracing;

import java.util.Enumeration;

/**
 * Hands out the traces of one module and keeps them.
 *
 * @see TraceManagerFactory
 */
public interface TraceManager {

    ConditionalTrace getConditionalTrace(int severity);

    ConditionalTrace getConditionalTrace(String subFacility, int severity);

    UnconditionalTrace getUnconditionalTrace(int severity);

    UnconditionalTrace getUnconditionalTrace(String subFacility, int severity);

    /**
     * @return the Trace objects handed out so far.
     */
    Enumeration getTraces();

    void setSubFacilities(String[] names);

    void addSubFacilities(String[] names);
}

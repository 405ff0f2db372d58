package com.cisco.services.tracing;

/**
 * A TraceWriter that passes each line on to the writers added to it.
 */
public interface TraceWriterManager extends TraceWriter {

    void addTraceWriter(TraceWriter writer);
}

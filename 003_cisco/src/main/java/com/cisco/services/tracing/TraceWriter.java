package com.cisco.services.tracing;

/**
 * An output for trace lines (console, log file, syslog ...).
 */
public interface TraceWriter {

    void println(String message, int severity);

    void flush();

    void close();

    boolean getEnabled();

    /**
     * @return the severities this writer passes on.
     */
    int[] getTraceLevels();
}

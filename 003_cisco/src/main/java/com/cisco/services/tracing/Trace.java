package com.cisco.services.tracing;

/**
 * A trace point of a TraceManager: a severity (0 to 7, the syslog levels) and an optional
 * subFacility. Its lines reach the manager's TraceWriterManager only while isEnabled().
 */
public interface Trace {

    void println(String message);

    void println(String mnemonic, String message);

    void setDefaultMnemonic(String mnemonic);

    boolean isEnabled();

    /**
     * @return the severity of the trace.
     */
    int getType();

    String getSubFacility();
}

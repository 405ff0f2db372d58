package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.Trace;

/**
 * This class implements the base functionality of a trace point for tracing, sub facilities
 * and severity.
 */
abstract class TraceImpl implements Trace {
    private final TraceManagerImpl traceManager;

    private final int severity;

    private final String subFacility;

    /**
     * Used by the single-argument println methods. If it is set to null, format() leaves out the
     * mnemonic segment.
     */
    private String defaultMnemonic = "UNK";

    /**
     * Added to the message length to size the buffer up front. Longer lines still work; the buffer
     * just grows.
     */
    private int OTHER_STUFF_LENGTH = 128;  // This number represents the approximate number of
    // other parts to the format String, such as delimiters, module
    // name, etc.  It will be used to preset the initial capacity of the StringBuffer
    // which will be used to create the format string.

    /**
     * Constructor to create a Trace specifying the parent trace
     * manager, subFacility and severity.
     *
     * @param traceManager the manager of this trace.
     * @param subFacility
     * @param severity
     */
    TraceImpl( TraceManagerImpl traceManager, String subFacility, int severity ) {
        this.traceManager = traceManager;
        this.subFacility = subFacility;
        this.severity = severity;
    }

    /**
     * Constructor to create a Trace specifying no subFacility and
     * a severity.
     *
     * @param traceManager the manager of this trace.
     * @param severity
     */
    TraceImpl( TraceManagerImpl traceManager, int severity ) {
        this(traceManager, null, severity);
    }

    /**
     * Example result: "Jan 05 14:03:07.042 GMT-0500 %Mod-Sub-3-UNK:text". A null subFacility or
     * mnemonic drops that segment and its dash. A null message is appended as "null".
     */
    final String format( String mnemonic, String message ) {
        int size = OTHER_STUFF_LENGTH;
        if ( message != null ) {
            size += message.length();
        }

        StringBuffer buf = new StringBuffer(size);
        traceManager.printDateString(buf);
        // This space is appended even when time stamps are off, so such lines start with " %".
        buf.append(' ');
        buf.append('%');
        buf.append(traceManager.getName());
        buf.append('-');
        if ( subFacility != null ) {
            buf.append(subFacility);
            buf.append('-');
        }
        buf.append(severity);
        if ( mnemonic != null ) {
            buf.append('-');
            buf.append(mnemonic);
        }
        buf.append(':');
        buf.append(message);
        return buf.toString();
    }

    /**
     * Performs a println in the message if the trace is enabled
     *
     * @param message The message to output to the trace.
     */
    public final void println( String message ) {
        println(defaultMnemonic, message);
    }

    /**
     * Performs a println in the message if the trace is enabled
     *
     * @param mnemonic The mnemonic to use for this trace message.
     * @param message The message to output to the trace.
     */
    public final void println( String mnemonic, String message ) {
        // format() runs only when the trace is enabled, so a disabled trace skips all string
        // building.
        if ( isEnabled() ) {
            traceManager.println(format(mnemonic, message), severity);
        }
    }

    /**
     * Performs a println in the message if the trace is enabled
     *
     * @param object The object to get the toString() value from and output to
     *        the trace.
     */
    public final void println( Object object ) {
        // The object must not be null, because toString() is called before the enabled check.
        println(object.toString());
    }

    /**
     * Performs a println in the message if the trace is enabled
     *
     * @param mnemonic The mnemonic to use for this trace message.
     * @param object The object to get the toString() value from and output to
     *        the trace.
     */
    public final void println( String mnemonic, Object object ) {
        println(mnemonic, object.toString());
    }

    /**
     * get the name (string) of the trace.
     *
     * @return The string.
     */
    public final String getName() {
        // Severity 6 and any value outside 0 to 7 map to "INFORMATIONAL", because the default
        // label shares case 6.
        switch (severity) {
            case 0:
                return "EMERGENCIES";

            case 1:
                return "ALERTS";

            case 2:
                return "CRITICAL";

            case 3:
                return "ERROR";

            case 4:
                return "WARNING";

            case 5:
                return "NOTIFICATION";

            case 6:
            default:
                return "INFORMATIONAL";

            case 7:
                return "DEBUGGING";
        }
    }

    /**
     * Set the default mnemonic that will be used by the println() methods when a mnemonic is not
     * used in the call.
     *
     * @param mnemonic
     */
    public final void setDefaultMnemonic( String mnemonic ) {
        defaultMnemonic = mnemonic;
    }

    /**
     * check if tracing is enabled
     *
     * @return true if tracing is enabled
     */
    final boolean tracingEnabled() {
        return traceManager.tracingEnabled();
    }

    /**
     * get the type of the trace.
     *
     * @return The type of the trace.
     */
    public int getType() {
        return severity;
    }

    /**
     * Returns the subFacility of this trace.
     *
     * @return The subFacility string of this trace.
     */
    public String getSubFacility() {
        return subFacility;
    }

}

package com.cisco.services.tracing;

import java.io.BufferedOutputStream;
import java.io.PrintWriter;

/**
 * This class implements the TraceWriter interface and writes the trace messages to
 * System.out.
 */
public final class ConsoleTraceWriter extends BaseTraceWriter {
    /**
     * One buffered stream and writer are shared by every instance, so all console writers write
     * through the same buffer. Text reaches System.out only when doFlush runs or the buffer fills.
     */
    private final static BufferedOutputStream bufferedOut = new BufferedOutputStream(System.out);

    private final static PrintWriter out = new PrintWriter(bufferedOut);

    /**
     * Constructs the TraceWriter object with a max severity level of 7, so all
     * severities from 0 to 7 are enabled.
     */
    public ConsoleTraceWriter() {
        // A maximum of 7 enables severities 0 through 7.
        this(7);
    }

    /**
     * Constructs the TraceWriter object. Passes the max severity level to the superclass using
     * a user specified number of severities. Lower severities remain enabled down to zero.
     * 
     * @param maxSeverity - Highest severity, all lower severities are assumed to be
     *            enabled.
     */
    public ConsoleTraceWriter(int maxSeverity) {
        super(maxSeverity, "com.cisco.services.tracing.ConsoleTraceWriter",
                "TraceWriter to trace to console");
    }

    /**
     * Constructs the TraceWriter object. Passes the given trace levels to the superclass.
     * 
     * @param traceLevels - An array of integer levels that should be used as the only
     *            enabled severities.
     */
    public ConsoleTraceWriter(int[] traceLevels) {
        super(traceLevels, "com.cisco.services.tracing.ConsoleTraceWriter",
                "TraceWriter to trace to console");
    }

    /**
     * Implementation specific code to output a line to System.out
     * 
     * @param s - the trace string to be output.
     * @param severity - the number prefixed to the trace line.
     */
    protected final void doPrintln(String s, int severity) {
        // prefix the number to the trace
        out.print(severity + ": ");
        // Each line comes out as "<severity>: <text>", for example "3: disk full".
        out.println(s);
    }

    /**
     * Implementation specific code to flush the trace message(s) to System.out
     */
    protected final void doFlush() {
        // Flushes the shared writer, so pending lines from every instance are written, not just
        // this one's.
        out.flush();
    }

    public static void main(String[] args) {
        System.out.println("Setting a max severity tests:");
        System.out.println("=============================");
        for (int i = 0; i <= 7; i++) {
            // With max severity i, only the messages with j <= i are expected to be written.
            TraceWriter ctw = new ConsoleTraceWriter(i);
            for (int j = 0; j <= 7; j++) {
                String message = "Tracing Message with severity: " + j;
                System.out.println("Sending sev " + j + " ...");
                // Trace lines go through the buffered writer rather than straight to System.out,
                // so they may appear after these direct prints.
                ctw.println(message, j);
            }
            ctw.flush();
        }
        int count = 4;
        System.out.println("Setting " + count + " random selected severities:");
        System.out.println("=====================================");
        int[] traceLevels = new int[count];
        for (int i = 0; i < count; i++) {
            // 9.0 * random() rounds to a value from 0 to 9, so levels above 7 and duplicates can
            // occur.
            traceLevels[i] = Math.round((float) (9.0 * Math.random()));
        }
        System.out.print("Setting levels: ");
        for (int i = 0; i < traceLevels.length; i++) {
            System.out.print(traceLevels[i] + ", ");
            // Ends the line after the last element only.
            if (i == traceLevels.length - 1) System.out.print("\n");
        }
        TraceWriter ctw = new ConsoleTraceWriter(traceLevels);
        // Prints the levels the superclass actually kept, which can differ from the requested
        // array.
        int[] levels = ctw.getTraceLevels();
        System.out.print("Actual Levels set are: ");
        for (int i = 0; i < levels.length; i++) {
            System.out.print(levels[i] + ", ");
            if (i == levels.length - 1) System.out.print("\n");
        }
        for (int j = 0; j <= 7; j++) {
            String message = "Tracing Message with severity: " + j;
            System.out.println("Sending sev " + j + " ...");
            ctw.println(message, j);
        }
        ctw.flush();
    }
}

package com.cisco.services.tracing;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 *  This class provides an implementation of the TraceWriter interface. It writes debug
 *  output to the given OutputStream.
 *
 * @see TraceWriter
 */
public final class OutputStreamTraceWriter extends BaseTraceWriter {

    private final OutputStream outputStream;
    private final PrintWriter writer;

    /**
     * This method closes the writer and the underlying output stream.
     */

    protected void doClose() {
        // PrintWriter.close already closes the wrapped stream. Any exception from either call is
        // discarded.
        try {
    		writer.close();
      		outputStream.close();
        } catch (Exception e) {
        }
    }
    
    /**
     * This is the constructor for this class.
     *
     * @param maxLevel the maximum severity level for tracing.
     * @param outputStream the output stream to trace to.
     * @param autoFlush true if the stream is to be flushed on each line of tracing.
     *
     * @see TraceWriter#MIN_TRACE_LEVEL
     * @see TraceWriter#MAX_TRACE_LEVEL
     */
    public OutputStreamTraceWriter(final int maxLevel, final OutputStream outputStream, final boolean autoFlush) {
        super(maxLevel, "com.cisco.services.tracing.OutputStreamTraceWriter", "TraceWriter that traces an output stream");
        this.outputStream = outputStream;
        // With autoFlush true, every println flushes the stream. With false, output waits for
        // flush or close.
        this.writer = new PrintWriter(outputStream, autoFlush);
    }

    /**
     * This is the constructor for this class.
     *
     * @param maxLevel the maximum severity level for tracing.
     * @param outputStream the output stream to trace to.
     */
    public OutputStreamTraceWriter(final int maxLevel, final OutputStream outputStream) {
        // This constructor always flushes on each line.
        this(maxLevel, outputStream, true);
    }
    
    /**
     * This method returns the OutputStream to which this trace writer is writing.
     *
     * @return the OutputStream to which this trace writer is writing.
     */
    public OutputStream getOutputStream() {
        return this.outputStream;
    }

    /**
     *  This method flushes any buffered output.
     */
    protected void doFlush() {
        this.writer.flush();
    }
    
    /**
     *  This method writes the String and then terminates the line.
     * @param message output to flush.
     * @param level the severity level of the message.
     */
    protected void doPrintln(final String message, final int level) {
        // Each line is written as "<n>: <message>".
        this.writer.print(level + ": ");
        this.writer.println(message);
    }
}

package com.cisco.services.tracing;

import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

/*
 *  This abstract base class is provided to be inherited by any concrete classes that
 *  will be used to trace to various outputs (console, file, etc.)
 */
abstract public class BaseTraceWriter implements TraceWriter  {

    /**
     * Identifies this writer; toString places it before the description.
     */
    private final String name;
    private final String description;
    /**
     * Running count of lines accepted by println, incremented once per traced line.
     */
    private int sequence = 0;
    /**
     * Bit i set means severity i is traced. Only bits 0 to 7 are ever set, and a writer built with
     * only a name and description traces nothing.
     */
    private int traceLevelMask = 0;
    /**
     * Once false, println and flush do nothing; close sets it and it never returns to true.
     */
    private boolean open = true;

    /**
     * This method closes this writer from future tracing calls.
     */
    public final void close() {
        // Makes doClose run at most once. Because of the finally block, the writer is marked
        // closed even if doClose throws, and the exception still reaches the caller.
        if (open) {
            try {
                doClose();
            } finally {
                open = false;
            }
        }
    }

    /**
     * This method returns a free-format description of this TraceWriter.
     *
     * @return a free-format description of this TraceWriter.
     *
     * @see #getName()
     * @see #toString()
     */
    public final String getDescription() {
        return description;
    }

    /**
     * This method is invoked at most once to close it.
     */
    protected void doClose() {
    }

    /**
     * This method returns a String representation of this TraceWriter.
     *
     * @return a String representation of this TraceWriter.
     *
     * @see #getName()
     * @see #getDescription()
     */
    public final String toString() {
        // For example, name "w" and description "d" give "w: d".
        return new StringBuffer()
            .append(getName())
            .append(": ")
            .append(getDescription())
            .toString();
    }

    /**
     * This constructor can be used by concrete classes to initialize this
     * instance.
     *
     * @param name the name of this tracer for identification. Cannot be null
     * @param description the description of this TraceWriter. Cannot be null
     */
    protected BaseTraceWriter(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * This constructor can be used by concrete classes to initialize this
     * instance.
     *
     * @param maxLevel the maximum level of tracing allowed. Values outside 0 to 7 are clamped.
     * @param name the name of this tracer for identification. Cannot be null
     * @param description the description of this TraceWriter. Cannot be null
     */
    protected BaseTraceWriter(int maxLevel, String name, String description) {

        this.name = name;
        this.description = description;

        // Clamps to 0..7. For example, 9 becomes 7 and -2 becomes 0.
        int maxAllowedLevel = (maxLevel > 7) ?
                         7 : ((maxLevel < 0) ? 0 : maxLevel);

        // Enables every level from 0 up to the clamped maximum, so level 0 is always enabled here.
        // For example, maxLevel 3 gives mask 0x0F.
        for (int i=0; i<=maxAllowedLevel; i++) {
            traceLevelMask |= 1<<i;
        }
    }

    /**
     * This constructor can be used by concrete classes to initialize this
     * instance.
     *
     * @param traceLevels only tracing levels from the given categories will be allowed
     * @param name the name of this tracer for identification. Cannot be null
     * @param description the description of this TraceWriter. Cannot be null
     */
    protected BaseTraceWriter(int[] traceLevels, String name, String description) {

        this.name = name;
        this.description = description;

        // A null array leaves the mask at 0, so this writer traces nothing until levels are added.
        setTraceLevels(traceLevels);

    }

    /**
     * This method returns the name of this TraceWriter.
     *
     * @return the name by which this TraceWriter can be identified.
     * @see #getDescription()
     * @see #toString()
     */
    public final String getName() {
        return name;
    }

    /**
     * This method flushes any buffered output if the stream is open.
     */
    public final void flush() {
        // Flushing after close does nothing.
        if (open) {
            doFlush();
        }
    }

    /**
     * Always returns true.
     * @return true.
     */

    public boolean getEnabled() {
    	// Returns true even after close.
    	return true;
    }

    /**
     * This method is invoked to flush any buffered output on this output
     * stream.
     */
    protected void doFlush() {
    }

    /**
     * Indicate that a certain set of tracelevels is allowed
     *
     * @param levels an indication of which trace categories are to be allowed
     */

    public final void setTraceLevels(int[] levels) {

        // Levels are only ever added. Nothing here clears a bit that is already set.
        if (levels == null) return;

        for (int i=0; i<levels.length; i++) {
            // Values outside 0..7 are ignored. Duplicates set the same bit again and have no
            // effect.
            if (!((levels[i] < 0) || (levels[i] > 7))) {
                traceLevelMask |= 1<<levels[i];
            }
        }
    }

    /**
     * return an array of the trace severity levels set. Each array index corresponds
     * to the severity level set.
     *
     * @return an array of the trace levels set. Each array index corresponds
     * to the trace sevrity level set.
     */

    public final int[] getTraceLevels() {

        // build up a dynamic array of trace levels set
        VectorLight traceLevels = new VectorLight();

        for (int i=0; i<=7; i++) {
            // Shift binds tighter than &, so this tests bit i. Because i is at most 7, the result
            // is never negative.
            if ((traceLevelMask & 1<<i) > 0) {
                traceLevels.addElement(new Integer(i));
            }
        }

        // build up a return array of the allowed trace categories
        int[] traceLevelsAllowed = new int[traceLevels.size()];
        Iterator iterator = traceLevels.elements();
        int index=0;
        while (iterator.isValid()) {
            traceLevelsAllowed[index++] = ((Integer)iterator.nextElement()).intValue();
        }

        return traceLevelsAllowed;
    }

    /**
     * This method should interpret the String.
     *
     * @param message output to flush.
     * @param severity the severity of the associated tracing. Defined in TraceWriter.
     *
     * @see #println(String, int)
     * @see TraceWriter#SEV_FATAL
     * @see TraceWriter#SEV_CRITICAL
     * @see TraceWriter#SEV_ERROR
     * @see TraceWriter#SEV_WARNING, 
     * @see TraceWriter#SEV_NOTICE
     * @see TraceWriter#SEV_INFO
     * @see TraceWriter#SEV_DEBUG
     * @see TraceWriter#SEV_VERBOSE
     * @see TraceWriter#SEV_UI_DEVELOPMENT
     */
    protected abstract void doPrintln(String message, int severity);

    /**
     * This method writes the output to the underlying stream provided the severity
     * level is enabled for this tracer.
     * <p/>
     * The implementation of this method calls doPrintln() to actually interact
     * with the underlying stream.
     *
     * @param message message to flush.
     *
     * @see TraceWriter#SEV_FATAL
     * @see TraceWriter#SEV_CRITICAL, 
     * @see TraceWriter#SEV_ERROR
     * @see TraceWriter#SEV_WARNING
     * @see TraceWriter#SEV_NOTICE
     * @see TraceWriter#SEV_INFO
     * @see TraceWriter#SEV_DEBUG
     * @see TraceWriter#SEV_VERBOSE
     * @see TraceWriter#SEV_UI_DEVELOPMENT
     * @see #flush()
     * @see #setTraceLevels(int[])
     */
    public final void println(String message, int severity) {

        // if this writer is enabled and can trace the given severity
        if (open && ((traceLevelMask & 1<<severity) > 0)) {
            // insert a sequence number
            doPrintln(message, sequence++);
        }
    }
}

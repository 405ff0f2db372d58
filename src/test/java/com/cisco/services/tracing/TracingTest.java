/*
 * Builds CAPFTraceModules whose writer manager gets an OutputStreamTraceWriter over a shared byte
 * buffer. The tests then check the text of written traces, that a disabled conditional trace
 * writes nothing, and that the TraceManager keeps conditional and unconditional traces apart.
 */
package com.cisco.services.tracing;

import static org.junit.Assert.*;

import com.cisco.services.CAPFClient.client.CAPFTraceModule;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class TracingTest {

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty buffer.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private CAPFTraceModule module() {
        CAPFTraceModule module = new CAPFTraceModule("TEST");
        // The debug and detailed traces below have severity 7, which this writer must let through.
        module.getTraceWriterManager().addTraceWriter(new OutputStreamTraceWriter(7, out));
        return module;
    }

    /** A module's traces go through its TraceManager to the writer: "<seq>: <time> %MODULE[-SUB]-SEV-MNEMONIC:text". */
    @Test
    public void traceReachesWriter() {
        CAPFTraceModule module = module();
        module.errorTrace("bad");
        module.capfDebug.enable();
        module.capfDebugTrace("MNEM", "hello");
        // The manager keys the conditional trace by sub-facility DBG and severity 7 and returns
        // the same object the module enabled.
        assertSame(module.capfDebug, module.getTraceManager().getConditionalTrace("DBG", 7));
        String[] lines = out.toString().split("\\r?\\n");
        assertEquals(2, lines.length);
        // Sequence numbers start at 0 and rise by one per written line, across error and debug
        // traces alike.
        assertTrue(lines[0], lines[0].matches("0: .* %TEST-3-ERR:bad"));
        assertTrue(lines[1], lines[1].matches("1: .* %TEST-DBG-7-MNEM:hello"));
    }

    @Test
    public void disabledConditionalTraceWritesNothing() {
        CAPFTraceModule module = module();
        // The trace is disabled explicitly, so the test does not depend on its starting state.
        module.capfDetailed.disable();
        assertFalse(module.capfDetailed.isEnabled());
        module.capfDetailedTrace("quiet");
        assertEquals(0, out.size());
        module.capfDetailed.enable();
        module.capfDetailedTrace("loud");
        assertTrue(out.toString().contains("%TEST-DTL-7-DTL:loud"));
    }

    /** A conditional and an unconditional trace of one sub-facility and severity are two traces. */
    @Test
    public void conditionalAndUnconditionalTraceShareNoKey() {
        TraceManager manager = module().getTraceManager();
        assertNotSame(manager.getConditionalTrace("DBG", 7), manager.getUnconditionalTrace("DBG", 7));
    }
}

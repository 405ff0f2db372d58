package com.cisco.lang.ref;

import static org.junit.Assert.*;

import java.lang.ref.ReferenceQueue;

import org.junit.Test;

public class TimedReferenceTest {

    /** The referent is dropped and the reference enqueued when the timer runs out, unless cleared first. */
    @Test
    public void clearedAndEnqueuedOnTimeout() throws Exception {
        ReferenceQueue queue = new ReferenceQueue();
        TimedReference timed = new TimedReference("value", 50, queue);
        TimedReference cleared = new TimedReference("other", 50, queue);
        assertEquals("value", timed.get());
        cleared.clear();
        Reference.Queued q = (Reference.Queued) queue.remove(5000);
        assertSame(timed, q.reference);
        assertNull(timed.get());
        assertNull(queue.remove(200));
    }
}

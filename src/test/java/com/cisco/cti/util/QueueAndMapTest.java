/*
 * Checks that a full NonResizingBlockingQueue drops its oldest element instead of blocking or
 * growing, and that Map's reverse lookup forgets a value once its key is reassigned.
 */
package com.cisco.cti.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class QueueAndMapTest {

    @Test
    public void fullQueueDropsOldestAndKeepsOrder() throws Exception {
        NonResizingBlockingQueue q = new NonResizingBlockingQueue(2);
        q.put("a");
        q.put("b");
        // Capacity is 2, so this third put pushes out a.
        q.put("c");
        assertArrayEquals(new Object[] {"b", "c"}, q.takeAll());
    }

    @Test
    public void mapPutForgetsReplacedValue() {
        Map m = new Map();
        m.put("k", "v1");
        m.put("k", "v2");
        assertNull(m.getByValue("v1"));
        assertEquals("k", m.getByValue("v2"));
    }
}

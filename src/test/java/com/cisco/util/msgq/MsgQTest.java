package com.cisco.util.msgq;

import static org.junit.Assert.*;

import org.junit.Test;

public class MsgQTest {

    /** Reads pick the oldest message of a wanted type, peeks leave it; no match in time throws. */
    @Test
    public void readsByType() throws Exception {
        final MsgQ q = new MsgQ("test");
        Message a = new Message(1), b = new Message(2), c = new Message(1);
        q.post(a);
        q.post(b);
        q.post(c);
        assertSame(b, q.peek(new int[] { 2, 3 }, 0));
        assertSame(b, q.read(new int[] { 2 }, 0));
        assertSame(a, q.read(0));
        assertNull(q.read(new int[] { 2 }, 0));
        try {
            q.read(new int[] { 2 }, 50);
            fail();
        } catch (MsgQTimeoutException e) {
        }
        new Thread() {
            public void run() {
                try { Thread.sleep(50); } catch (InterruptedException e) { }
                q.post(new Message(4));
            }
        }.start();
        assertEquals(4, q.read(new int[] { 4 }, 5000).getID());
        q.removeType(1);
        assertNull(q.read(0));
    }

    /** An interrupted read leaves no waiter behind, so a later typed read still waits for its type. */
    @Test
    public void interruptedReadLeavesNoWaiter() throws Exception {
        MsgQ q = new MsgQ("test");
        Thread.currentThread().interrupt();
        assertNull(q.read());
        q.post(new Message(1));
        try {
            q.read(new int[] { 2 }, 50);
            fail();
        } catch (MsgQTimeoutException e) {
        }
    }
}

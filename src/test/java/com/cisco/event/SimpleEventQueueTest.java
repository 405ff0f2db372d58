/*
 * Posts events to a SimpleEventQueue and checks which listeners receive them, that invokeAndWait
 * and invokeLater run on its dispatch thread, and that a listener can be removed for one event
 * class only. Ping routes each delivery to PingListener.ping, and Recorder logs source:id,
 * throwing for a negative id. The tests rely on an empty invokeAndWait returning only after the
 * dispatch thread has run it, so earlier posts have been handled when the results are read.
 */
package com.cisco.event;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SimpleEventQueueTest {

    static class Ping extends Event {
        Ping(Object source, int id) { super(source, id); }
        /**
         * Called with each matching listener; the cast assumes only PingListeners are registered
         * for Ping.
         */
        protected void dispatchEvent(EventListener l, EventListenerMap map) { ((PingListener) l).ping(this); }
    }

    interface PingListener extends EventListener { void ping(Ping p); }

    static class Recorder implements PingListener {
        final List got = new ArrayList();
        public void ping(Ping p) {
            if (p.getID() < 0) throw new IllegalStateException("bad ping");
            got.add(p.getSource() + ":" + p.getID());
        }
    }

    /** Events reach, in order, the listeners of their class and of their source only; a failing listener stops nothing. */
    @Test
    public void dispatchesToListeners() throws Exception {
        SimpleEventQueue queue = new SimpleEventQueue();
        Recorder all = new Recorder(), fromA = new Recorder();
        queue.addEventListener(all, Ping.class);
        queue.addEventListener(fromA, Ping.class, "a");
        queue.postEvent(new Ping("a", 1));
        // all throws on this id, and the later b:2 and a:3 still arrive, so the queue keeps
        // dispatching.
        queue.postEvent(new Ping("b", -1));
        queue.postEvent(new Ping("b", 2));
        queue.postEvent(new Ping("a", 3));
        queue.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals("[a:1, b:2, a:3]", all.got.toString());
        assertEquals("[a:1, a:3]", fromA.got.toString());
    }

    /** invokeAndWait runs on the dispatch thread and hands back the runnable's exception. */
    @Test
    public void invokeAndWait() throws Exception {
        final SimpleEventQueue queue = new SimpleEventQueue();
        // A one-element array lets the anonymous Runnable, which can only capture final locals,
        // report back.
        final boolean[] onDispatch = { false };
        queue.invokeAndWait(new Runnable() {
            public void run() { onDispatch[0] = queue.isDispatchThread(); }
        });
        assertTrue(onDispatch[0]);
        assertFalse(queue.isDispatchThread());
        try {
            queue.invokeAndWait(new Runnable() {
                public void run() { throw new IllegalArgumentException("boom"); }
            });
            fail();
        } catch (InvocationTargetException e) {
            assertEquals("boom", e.getCause().getMessage());
        }
        final List later = new ArrayList();
        queue.invokeLater(new Runnable() { public void run() { later.add("ran"); } });
        // Waits behind the invokeLater task, so later holds its entry.
        queue.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals("[ran]", later.toString());
    }

    static class Pong extends Ping { Pong(Object source, int id) { super(source, id); } }

    /** Removing a listener for one event class leaves its other registrations. */
    @Test
    public void removesOnlyTheNamedEvent() throws Exception {
        SimpleEventQueue queue = new SimpleEventQueue();
        Recorder r = new Recorder();
        queue.addEventListener(r, Ping.class);
        queue.addEventListener(r, Pong.class);
        // true reports that a registration was removed; the Ping one stays.
        assertTrue(queue.removeEventListener(r, Pong.class));
        queue.postEvent(new Ping("a", 1));
        queue.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals("[a:1]", r.got.toString());
    }
}

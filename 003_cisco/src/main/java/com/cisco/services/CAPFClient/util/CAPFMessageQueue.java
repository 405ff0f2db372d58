/*
 * A first-in, first-out store kept in a Hashtable under sequential Integer keys. head is the next
 * key to write and tail is the next key to read. put signals the shared CAPFCondition, which get
 * waits on.
 */
package com.cisco.services.CAPFClient.util;

import java.util.Hashtable;

/**
 * This is used to hold queued messages in order
 */

public class CAPFMessageQueue {
    private volatile int head = 0;
    private volatile int tail = 0;
    private Hashtable waitQueue = new Hashtable();
    private CAPFCondition condition = new CAPFCondition();

    public boolean isAvailable() {
        // wait while the queue is empty
        if (head <= tail) {
            condition.waitTrue();
        }

        if (head > tail) {
            return true;
        }

        return false;
    }

    public synchronized void put(Object obj) {
        waitQueue.put(new Integer(head++), obj);
        condition.set();
        return;
    }

    /**
     * get reads the entry at key tail and then advances tail. It returns null if the wait ends
     * while head is still not past tail.
     */
    public Object get() {
        if (isAvailable()) {
            synchronized (this) {
                if (head > tail)
                    return waitQueue.get(new Integer(tail++));
            }
        }
        return null;
    }

}

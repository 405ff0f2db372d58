/*
 * A flag that threads can wait on. set() raises the flag and wakes every waiter, while interrupt()
 * wakes them without raising it and can record a cause code. waitTrue blocks only while the flag
 * is down and no interrupt has happened, and it returns the flag's current value.
 */
package com.cisco.services.CAPFClient.util;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;

public final class CAPFCondition {

    boolean interrupted = false;
    public static int INITIAL_CAUSE = -1;
    int interruptCause = INITIAL_CAUSE;
    volatile boolean condition = false;

    public void set() {
        // The volatile flag lets the common already-set case skip the lock; the second check
        // inside the lock stops two setters from both notifying.
        if (!condition) {
            synchronized (this) {
                if (!condition) {
                    condition = true;
                    notifyAll();
                }
            }
        }
    }

    public void interrupt() {
        synchronized (this) {
            interrupted = true;
            notifyAll();
        }
    }

    /**
     * The cause stays INITIAL_CAUSE (-1) until this overload runs.
     */
    public void interrupt(int cause) {
        synchronized (this) {
            interrupted = true;
            interruptCause = cause;
            notifyAll();
        }
    }

    public boolean interrupted()
    {
        return interrupted;
    }

    public int getCause()
    {
        return interruptCause;
    }

    public boolean test() {
        return condition;
    }


    public boolean waitTrue() {
        return waitTrue(-1);
    }

    /**
     * Only the flag is cleared; interrupted stays true, so later waits return at once.
     */
    public synchronized void reset() {
        condition = false;
    }

    /**
     * The method waits at most once, with no loop, so it returns false after a timeout, an
     * interrupt or a wake-up that left the flag down.
     */
    public boolean waitTrue(long timeout) {
        if (!condition) {
		    synchronized (this) {
                if (!condition && !interrupted) {
				    try {
				        // -1 means wait with no limit; 0 also waits without limit, as
				        // Object.wait(0) does.
				        if (timeout == -1) {
                            this.wait();
                        } else {
                            this.wait(timeout);
                        }
				    } catch (InterruptedException e) {
					    CAPFClientMgr.out.errorTrace(this + ".wait(" + true + ") : caught exception " + e);
				    }
			    }
    	    }
        }
        return condition;
    }
}

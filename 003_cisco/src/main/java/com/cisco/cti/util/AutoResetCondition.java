package com.cisco.cti.util;

/**
 * Simple implementation of a condition variable with reset
 */
public final class AutoResetCondition
{
    /**
     * Constructor.
     */
    public AutoResetCondition()
    {
    }

    /**
     * This will tell the condition to be true.
     */
    public void set()
    {
        // Synch only for setting the condition to true.  Setting to false or reading of the value works fine
        // without synching.
        if (!condition)
        {
            // Re-checked under the lock because another thread may have set the condition between
            // the unsynchronized test and getting the monitor.
            synchronized (this)
            {
                if (!condition)
                {
                    condition = true;
                    // Marks this set as pending so the waitTrue that sees it clears it again, and
                    // each set is reported to one round of waiting.
                    shouldReset = true;
                    notifyAll();
                }
            }
        }
    }

    /**
     * This will cause the thread waiting for the condition to be true to return regardless
     * of its state.
     */
    public void interrupt()
    {
        synchronized (this)
        {
            interrupted = true;
            notifyAll();
        }
    }

    /**
     * This will return the state of the current condition
     */
    public boolean test()
    {
        return condition;
    }

    /**
     * This will block the current thread until the condition is set to true.  The condition is cleared before
     * waiting, so a set that happened before this call is not seen.  Note that the implicit process is that set can
     * be called on one thread and waitTrue can be called on the next thread. Basically the first thread sets the
     * condition to true and the second thread can wait.  Then when the condition is cleared after the waiting thread
     * returns, the next condition can be set.  The caution is that if the intention is to have several threads up
     * waiting then achieving this will probably require a synch block.
     *
     * @return The final state on return of the condition. Note that it will return false in the case where the wait
     *         was interrupted.
     */
    public boolean waitTrue()
    {
        return waitTrue(-1);
    }

    /**
     * Same as above but with a timeout.
     */
    public boolean waitTrue(long timeout)
    {
        boolean result = false;

        synchronized (this)
        {
            // Once interrupted no wait happens any more. Clearing the condition first means only a
            // set that arrives during this wait is reported.
            if (!interrupted)
            {
                // Be sure the condition is false.
                condition = false;

                try
                {
                    if (timeout == -1)
                    {
                        // The current thread blocks until the condition is set to true (or an interrupt).
                        wait();
                    }
                    else
                    {
                        wait(timeout);
                    }
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            }
            // Read before the reset below, so the caller sees a set that came during its wait. A
            // timeout or spurious wakeup with no set gives false.
            result = condition;

            // Reset the condition.
            if (shouldReset)
            {
                condition = false;
                shouldReset = false;
            }
        }

        // An interrupt overrides the result, so false is returned even if the condition had been
        // set.
        return !interrupted && result;
    }

    boolean interrupted = false;
    volatile boolean condition = false;
    boolean shouldReset = false;
}

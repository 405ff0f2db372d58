package com.cisco.cti.util;

/**
 * This class is like a condition except that it is a multi-counted condition rather then a binary condition.  Basically there is a counter
 * that starts at zero.  A thread can wait until the counter is a given value (or above).  The following can be used
 * to manipulate the counter.  See the individual functions for explanations for details:
 *      <ul>
 *      <li>    Set - Increases the counter by one, and if above the wait value then notify the waiter.
 *      <li>    waitForCount - This will get the current thread to wait until the counted condition reaches a certain value.
 *      <li>    Interrupt - This will interrupt the waiting thread.  <i>Note: the counter is not cleared.</i>
 *      </ul>
 * A simple way that this can be used is know how many threads will call set and then wait for that count to be reached.
 * This allows several threads to be waiting for a start and then be able to fire them off when ready.
 */
public final class CountedCondition
{
    /**
     * Constructor.
     */
    public CountedCondition()
    {
    }

    /**
     * This a specific value for the interrupt cause.  When the cause is queried and it has this value then this should be treated
     * as if no explicit cause was specified.
     */
    public static int INITIAL_CAUSE = -1;

    /**
     * This will tell the condition to be true.
     */
    public void set()
    {
        // Every set raises the count, even with no waiter. Sets made before waitForCount still
        // count, e.g. three sets then waitForCount(2) returns true without blocking. The count is
        // never lowered.
        synchronized (this)
        {
            // Just increase the counter.
            count++;

            // If we are reaching the dest count then notify (without checking for interrupt because this is either
            // the trigger for the condition reaching its event or its going to return based on interrupt anyway.
            if ((count >= destCount) && (destCount != -1))
            {
                // Set the dest count so the next time that it would be hit there is no trigger falsely processed since
                // we have processed the trigger.
                destCount = -1;

                // Tell waiters that they should check to see if the count has been achieved.
                notifyAll();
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
     * This will cause the thread waiting for the condition to be true to return regardless
     * of its state.
     * @param cause  The cause of the interrupt.
     */
    public void interrupt(int cause)
    {
        // The cause is kept until the next interrupt(int). interrupt() leaves it unchanged.
        synchronized (this)
        {
            interrupted = true;
            interruptCause = cause;
            notifyAll();
        }
    }

    /**
     * This will wake up the currently waiting thread and mark that a timer reset was requested, so the
     * waiter can start a new timed wait.
     */
    public void resetTimer()
    {
        synchronized (this)
        {
            // timerReset is cleared only at the start of the next waitForCount, so after a return
            // getIsResetTimer tells a reset wakeup from a timeout.
            timerReset = true;
            notifyAll();
        }
    }

    /**
     * This will get the currently interrupt value.
     */
    public boolean interrupted()
    {
        return(interrupted);
    }

    /**
     * This will return the state of the current condition
     */
    public int test()
    {
        return(count);
    }

    /**
     * This will return the cause of interupption.
     *
     * @return The cause given by the outside process (application specific).
     */
    public int getCause()
    {
        return(interruptCause);
    }

    /**
     * This will return if field has received a reset timer indication.
     * Mainly this is used by the pend to know if the call was returned due
     * to a timeout or a reset.
     *
     * @return When true the wait was due to a reset.
     */
    public boolean getIsResetTimer()
    {
        return(timerReset);
    }

    /**
     * This will get the current thread to block until the condition reaches the given count or an interrupt.  If the condition
     * already has reached the destination count it will simply return.
     *
     * @return The final state on return of the condition.
     */
    public boolean waitForCount(int destCount)
    {
        return(waitForCount(destCount, -1));
    }

    /**
     * This will get the current thread to block until the condition reaches the given count or an interrupt.  If the condition
     * already has reached the destination count it will simply return.
     *
     * @param destCount The number that the condition should reach before it is triggered.
     * @param timeout The amount of time to wait to reach the dest count or a time out (-1 means infinite time).
     *
     * @return The final state on return of the condition
     */
    public boolean waitForCount(int destCount, long timeout)
    {
        // Cleared first so a reset meant for an earlier wait is not reported for this one.
        timerReset = false;

        // This is an error condition, need to inidicate that to the client.
        if (destCount < 0)
        {
            // A negative target returns false without being recorded, since -1 in destCount means
            // no target is pending.
            return(false);
        }

        // Specify the dest count. Note that only after the dest count has been set can it be reached so
        // we don't have to sync this with a dest hit.  However, it would be wasteful to call the synch
        // block in the case where we won't need it.
        this.destCount = destCount;

        // If we have already reached the state then just return, otherwise await or interrupt.
        if (count < destCount)
        {
            // Re-checked under the lock, because a set between the unsynchronized check and here
            // has already notified.
            synchronized (this)
            {
                // First time it is ok to be holding synch already.
                if (count < destCount && !interrupted)
                {
                    // Waits once. A notify from set, interrupt or resetTimer, a timeout or a
                    // spurious wakeup all end it. The caller tells them apart with the result,
                    // interrupted() and getIsResetTimer().
                    try
                    {
                        // This will get the current thread to block until the condition is set to true or an interrupt.
                        if (timeout == -1)
                        {
                            wait();
                        }
                        else
                        {
                            // A timeout of -1 means no limit and takes the branch above.
                            wait(timeout);
                        }
                    }
                    catch (InterruptedException e)
                    {
                        Thread.currentThread().interrupt();
                    }
                }
            } // synchronized
        } // If already dest count or overcount.

        // True whenever the target is reached, even if an interrupt was also raised, e.g. count 5
        // with target 3 gives true.
        return(count >= destCount);
    }

    /**
     * This is the count which establishes the current state of the condition.
     */
    int count = 0;

    /** This is a new member var which holds the value after we have reached our trigger but before it is processed.  It prevents
     * the multiple triggering of the same event if we are reaching plus.
     */
    int destCount = -1;

    /**
     * Never cleared once set, so every later waitForCount returns without waiting.
     */
    boolean interrupted = false;

    // Private variable which holds the cause for a given interruption.
    int interruptCause = INITIAL_CAUSE;

    // Private field which holds sets to true when a reset signal is given.
    boolean timerReset = false;
}

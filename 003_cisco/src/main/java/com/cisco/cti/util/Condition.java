package com.cisco.cti.util;

/**
 * Simple implementation of a condition variable.
 */
public final class Condition
{
    /**
     * Constructor.
     */
    public Condition()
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
            synchronized (this)
            {
				// Re-checked under the lock in case another thread set it after the unsynchronized
				// test.
				if (!condition)
				{
					condition = true;
					// Every waiter wakes. The condition stays true, so later waitTrue calls return
					// at once.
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
     * This will cause the thread waiting for the condition to be true to return regardless
     * of its state.
     * @param cause  The interrupt cause.
     */
    public void interrupt(int cause)
    {
        synchronized (this)
        {
            interrupted = true;
            // Only this overload records a cause. interrupt() leaves the previous one in place,
            // INITIAL_CAUSE if none.
            interruptCause = cause;
            notifyAll();
        }
    }

    /**
     * This will test to see if the condition was interrupt from a waitTrue.
     * @return  True was interrupted.
     */
    public boolean interrupted()
    {
        return(interrupted);
    }

    /**
     * This will return the cause of the interrupt (if there was an interrupt and
     * a cause interrupt was used rather then interrupt.
     * @return  The cause of the interrupt.
     */
    public int getCause()
    {
        return(interruptCause);
    }

    /**
     * This will return the state of the current condition
     */
    public boolean test()
    {
        return(condition);
    }

    /**
     * This will block the current thread until the condition is true or interrupt.  If the condition is already true it will
     * simply return.
     *
     * @return The final state on return of the condition.
     */
    public boolean waitTrue()
    {
        return(waitTrue(-1));
    }

	public boolean waitTrue(long timeout)
	{
		if (!condition)
		{
			synchronized (this)
			{
				// First time it is ok to be holding synch already.
				if (!condition && !interrupted)
				{
					try
					{
						long deadline = System.currentTimeMillis() + timeout;
						// This will get the current thread to block until the condition is set to true or an interrupt.
						while (!condition && !interrupted)
						{
							if (timeout == -1 || timeout == 0)
							{
								// Waits again after a spurious wakeup. Only set or interrupt ends the wait.
								wait();
							}
							else
							{
								long remaining = deadline - System.currentTimeMillis();
								if (remaining <= 0)
								{
									break;
								}
								wait(remaining);
							}
						}
					}
					catch (InterruptedException e)
					{
					}
				}
			}
		}
		// Returns the condition only, so an interrupt shows up as false unless set was also
		// called.
		return condition;
	}

    volatile boolean interrupted = false;
    // Reason that the interrupt occurred.
    volatile int interruptCause = CountedCondition.INITIAL_CAUSE;
    volatile boolean condition = false;
}

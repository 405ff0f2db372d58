package com.cisco.lang.sync;

/**
 * An abstract Sync
 */
public abstract class AbstractSync implements Sync
{
	protected abstract Object getPermit() throws InterruptedException;
	protected abstract void setPermit(Object permit);

	/**
	 * Runs under this monitor because notify() requires it; wakes one waiter in acquire() or
	 * attempt().
	 */
	protected synchronized void isAvailable(Object permit)
	{
		setPermit(permit);
		notify();
	}

	/**
	 * Acquire a sync
	 *
	 * @return permit
	 * @exception InterruptedException if interrupted while waiting for permit
	 */
	public Object acquire() throws InterruptedException
	{
		if (Thread.interrupted())
		{
			throw new InterruptedException();
		}

		synchronized (this)
		{
			try
			{
				Object permit = null;
				// Loop, because a woken thread may find the permit already taken by another
				// thread.
				while ((permit = getPermit()) == null)
				{
					wait();
				}

				return permit;
			}
			catch (InterruptedException e)
			{
				// Pass the wakeup on, so a notify() this thread consumed before being interrupted
				// is not lost to the other waiters.
				notify();
				throw e;
			}
		}
	}

	/**
	 * Attempt to obtain a sync, timing out after given period.
	 *
	 * @param ms how long to wait, in millis; <=0 returns immediately
	 * @return permit if acquired, else null
	 * @exception InterruptedException if interrupted while waiting for permit
	 */
	public Object attempt(long ms) throws InterruptedException
	{
		if (Thread.interrupted())
		{
			throw new InterruptedException();
		}

		synchronized (this)
		{
			Object permit = null;
			if ((permit = getPermit()) != null)
			{
				return permit;
			}
			if (ms <= 0)
			{
				return null;
			}

			try
			{
				long startTime = System.currentTimeMillis();
				long waitTime = ms;

				do
				{
					wait(waitTime);
					if ((permit = getPermit()) != null)
					{
						return permit;
					}
					// Remaining budget from the start time, e.g. ms = 100 with 30 elapsed waits
					// another 70.
					waitTime = ms - (System.currentTimeMillis() - startTime);
				} while (waitTime > 0);

				return null;
			}
			catch (InterruptedException e)
			{
				notify();
				throw e;
			}
		}
	}

	/**
	 * Release a sync (make it available again).
	 */
	public synchronized void release(Object permit)
	{
		isAvailable(permit);
	}
}

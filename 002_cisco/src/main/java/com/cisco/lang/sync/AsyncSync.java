package com.cisco.lang.sync;

/**
 * A Sync based on an Async
 */
public class AsyncSync implements Sync
{
	private final Async async;

	private AsyncSync()
	{
		throw new IllegalStateException("invalid constructor");
	}

	/**
	 * Construct given Async
	 */
	public AsyncSync(Async async)
	{
		this.async = async;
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

		Object permit;
		RequesterImpl requester = new RequesterImpl();
		try
		{
			// wait() releases this monitor, which RequesterImpl.acquired() needs before it can
			// store the permit and notify.
			synchronized (this)
			{
				if ((permit = async.acquire(requester)) != null)
				{
					return permit;
				}

				try
				{
					while ((permit = requester.getPermit()) == null)
					{
						wait();
					}

					return permit;
				}
				catch (InterruptedException e)
				{
					// done() comes before unacquire() so a late acquired() returns false and the
					// Async keeps a permit nobody would take.
					requester.done();
					async.unacquire(requester);
					throw e;
				}
			}
		}
		catch (InterruptedException e)
		{
			// A permit delivered before done() was set is still held by the requester; give it
			// back so it is not lost.
			if ((permit = requester.getPermit()) != null)
			{
				async.release(permit);
			}
			throw e;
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

		Object permit;
		RequesterImpl requester = null;
		try
		{
			synchronized (this)
			{
				// A non-positive wait registers no requester; it is a single immediate attempt.
				if (ms <= 0)
				{
					return async.attempt();
				}

				requester = new RequesterImpl();
				if ((permit = async.acquire(requester)) != null)
				{
					return permit;
				}

				try
				{
					long startTime = System.currentTimeMillis();
					long waitTime = ms;

					while ((permit = requester.getPermit()) == null)
					{
						// Remaining time is recomputed each pass from the start; a timeout ends
						// with the same done()/unacquire() as an interrupt.
						waitTime = ms - (System.currentTimeMillis() - startTime);
						if (waitTime <= 0)
						{
							requester.done();
							async.unacquire(requester);
							return null;
						}
						wait(waitTime);
					}

					return permit;
				}
				catch (InterruptedException e)
				{
					requester.done();
					async.unacquire(requester);
					throw e;
				}
			}
		}
		catch (InterruptedException e)
		{
			if (requester != null && (permit = requester.getPermit()) != null)
			{
				async.release(permit);
			}
			throw e;
		}
	}

	/**
	 * Release a sync (make it available again).
	 */
	public synchronized void release(Object permit)
	{
		async.release(permit);
	}

	public String toString()
	{
		return async.toString();
	}

	/*========================================================================
	 * The Requester
	 *========================================================================*/
	private final class RequesterImpl implements Async.Requester
	{
		private final String name;
		private Object permit = null;
		private boolean done = false;

		public RequesterImpl()
		{
			name = Thread.currentThread().getName();
		}

		public Object getPermit()
		{
			return permit;
		}

		public void done()
		{
			synchronized (AsyncSync.this)
			{
				done = true;
			}
		}

		public boolean acquired(Async async, Object permit)
		{
			synchronized (AsyncSync.this)
			{
				if (done)
				{
					return false;	//I'm done
				}
				this.permit = permit;
				done = true;
				// notifyAll, because several threads may wait on this AsyncSync, each for its own
				// requester.
				AsyncSync.this.notifyAll();
				return true;
			}
		}

		public String toString()
		{
			return name;
		}
	}

}

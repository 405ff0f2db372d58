/*
 * Acquires a chain of Sync or Async locks in array order and hands back one composite permit, an
 * array holding a wrapper for each layer. Each constructor fills just one of the two arrays, and
 * acquire, attempt and release choose the Sync or Async path by checking whether syncs is null.
 * Each wrapper records the Sync or Async it came from, so release can return every inner permit to
 * its source. When a layer cannot be obtained because of interruption or timeout, the layers
 * already held are released in reverse order before the method returns null or rethrows. On the
 * Async path, a RequesterImpl created per call receives permits granted later, while the calling
 * thread waits on that object.
 */
package com.cisco.lang.sync;

/**
 * A multi-layered Sync that obtains all of the given Syncs or Asyncs in order.
 * The first given Sync is the first obtained.
 *
 * <pre>
 * 1. a.acquire();
 * 2. b.acquire();
 * 3. c.acquire();
 * 4. d.acquire();
 * 5. do something
 * 6. a.release();
 * 7. b.release();
 * 8. c.release();
 * 9. d.release();
 * </pre>
 */
public class MultiLayeredSync implements Sync
{
	/**
	 * Set only by the Sync constructor; when it is null, the Async path is used.
	 */
	private final Sync[] syncs;
	private final Async[] asyncs;

	/**
	 * Component classes are cached lazily on the first array release, then compared with a permit
	 * array's component type to check that the array was built by this class.
	 */
	static Class syncPermitClass;
	static Class asyncPermitClass;

	private MultiLayeredSync()
	{
		throw new IllegalStateException("invalid constructor");
	}

	/**
	 * Construct given Syncs in order
	 */
	public MultiLayeredSync(Sync[] syncs)
	{
		this.syncs = syncs;
		this.asyncs = null;
	}

	/**
	 * Construct given Asyncs in order
	 */
	public MultiLayeredSync(Async[] asyncs)
	{
		this.asyncs = asyncs;
		this.syncs = null;
	}

	private Object acquireSync() throws InterruptedException
	{
		// The array is typed SyncPermit[] so that releaseSync can later recognise it by its
		// component class.
		Permit[] permits = new SyncPermit[syncs.length];
		int i = 0;

		try
		{
			for (i = 0; i < syncs.length; i++)
			{
				permits[i] = new SyncPermit(syncs[i], syncs[i].acquire());
			}

			return permits;
		}
		catch (InterruptedException e)
		{
			// i is the layer whose acquire was interrupted and has no permit yet, so release
			// starts one below it and walks back to layer 0.
			for (i--; i >= 0; i--)
			{
				permits[i].release();
			}

			throw e;
		}
	}

	private Object acquireAsync() throws InterruptedException
	{
		Object permit;
		RequesterImpl requester = new RequesterImpl();
		Permit[] permits = new AsyncPermit[asyncs.length];
		int i = 0;

		try
		{
			// The monitor is held from each acquire call through setAsync, so an acquired()
			// callback from another thread blocks until wait() releases the monitor, and by then
			// it sees the Async it is meant for.
			synchronized (requester)
			{
				try
				{
					for (i = 0; i < asyncs.length; i++)
					{
						if ((permit = asyncs[i].acquire(requester)) == null)
						{
							// Only a grant from this Async will be accepted; setAsync also clears
							// the permit left by the previous layer.
							requester.setAsync(asyncs[i]);
							while ((permit = requester.getPermit()) == null)
							{
								requester.wait();
							}
							permits[i] = (AsyncPermit)permit;
						}
						else
						{
							permits[i] = new AsyncPermit(asyncs[i], permit);
						}
					}

					return permits;
				}
				catch (InterruptedException e)
				{
					permit = requester.getPermit();
					// Clearing async before unacquire makes any late acquired() return false, so
					// no permit is granted to a caller that is giving up.
					requester.setAsync(null);
					//set requester.async to null prior to call below used to
					//prevent acquired() when unacquired
					asyncs[i].unacquire(requester);
					// A permit granted to this layer just before the interrupt will never be
					// stored in permits, so it is handed back here.
					if (permit != null && ((AsyncPermit)permit).async == asyncs[i])
					{
						((Permit)permit).release();
					}
					throw e;
				}
			}
		}
		catch (InterruptedException e)
		{
			if ((permit = requester.getPermit()) != null)
			{
				((Permit)permit).release();
			}
			// Releases the layers already completed, from i-1 down to 0.
			for (i--; i >= 0; i--)
			{
				permits[i].release();
			}

			throw e;
		}
	}

	private Object attemptSync(long ms) throws InterruptedException
	{
		// With ms <= 0 the start time is never read and each layer receives ms unchanged, so every
		// attempt returns at once.
		long start = ms <= 0 ? 0 : System.currentTimeMillis();
		long waitTime = ms;
		Permit[] permits = new SyncPermit[syncs.length];
		int i = 0;

		try
		{
			for (i = 0; i < syncs.length; i++)
			{
				if (ms > 0)
				{
					// Each layer gets what is left of the total budget. For ms = 100 with 30 ms
					// spent on the first layer, the second waits at most 70 ms. A negative
					// remainder makes attempt return at once.
					waitTime = ms - (System.currentTimeMillis() - start);
				}
				Object permit = syncs[i].attempt(waitTime);
				if (permit == null)
				{
					break;
				}
				permits[i] = new SyncPermit(syncs[i], permit);
			}
			// i reaches syncs.length only when no layer broke out with null.
			if (i >= syncs.length)
			{
				return permits;
			}

			for (i--; i >= 0; i--)
			{
				permits[i].release();
			}

			return null;
		}
		catch (InterruptedException e)
		{
			for (i--; i >= 0; i--)
			{
				permits[i].release();
			}
			throw e;
		}
	}

	private Object attemptAsync(long ms) throws InterruptedException
	{
		long start = System.currentTimeMillis(), waitTime = ms;
		RequesterImpl requester = new RequesterImpl();
		Permit[] permits = new AsyncPermit[asyncs.length];
		Object permit = null;
		int i = 0;

		try
		{
			synchronized (requester)
			{
				try
				{
					for (i = 0; i < asyncs.length; i++)
					{
						if ((permit = asyncs[i].acquire(requester)) == null)
						{
							//waiting for permit
							requester.setAsync(asyncs[i]);
							while ((permit = requester.getPermit()) == null)
							{
								// All layers share one deadline, so the wait shrinks as earlier
								// layers use time. With ms <= 0 the remainder is non-positive at
								// once, and the loop leaves without waiting.
								waitTime = ms - (System.currentTimeMillis() - start);
								if (waitTime <= 0)
								{
									break;
								}
								requester.wait(waitTime);
							}
							if (permit == null)
							{
								break;
							}
							permits[i] = (AsyncPermit)permit;
						}
						else
						{
							permits[i] = new AsyncPermit(asyncs[i], permit);
						}
					}
					// permit is non-null here only when the loop ran to the end with the last
					// layer granted.
					if (permit != null)
					{
						return permits;
					}
					// On timeout, clearing async keeps a late acquired() for the layer that timed
					// out from being accepted.
					requester.setAsync(null);
				}
				catch (InterruptedException e)
				{
					permit = requester.getPermit();
					requester.setAsync(null);
					//set requester.async to null prior to call below used to
					//prevent acquired() when unacquired
					asyncs[i].unacquire(requester);
					if (permit != null && ((AsyncPermit)permit).async == asyncs[i])
					{
						((Permit)permit).release();
					}
					throw e;
				}
			}
		}
		catch (InterruptedException e)
		{
			if ((permit = requester.getPermit()) != null)
			{
				((Permit)permit).release();
			}
			for (i--; i >= 0; i--)
			{
				permits[i].release();
			}

			throw e;
		}

		if ((permit = requester.getPermit()) != null)
		{
			((Permit)permit).release();
		}
		// Releases the layers obtained before the one that timed out, newest first.
		for (i--; i >= 0; i--)
		{
			permits[i].release();
		}

		return null;
	}

	private void releaseSync(Object permit)
	{
		Class clazz = permit.getClass();
		if (clazz.isArray())
		{
			// Arrays from acquireSync and attemptSync have SyncPermit as their component type; any
			// other array is refused.
			if (clazz.getComponentType() != (syncPermitClass != null ?
					syncPermitClass :
					(syncPermitClass = classForName("com.cisco.lang.sync.MultiLayeredSync$SyncPermit"))))
			{
				throw new IllegalArgumentException("invalid permit type: "+clazz);
			}
			Permit[] permits = (Permit[])permit;
			// Layers are released in acquisition order, layer 0 first, unlike the reverse order
			// used when unwinding a failed acquire.
			for (int i = 0; i < permits.length; i++)
			{
				permits[i].release();
			}
			return;
		}
		// A single SyncPermit is also accepted and returned to its own Sync; a null permit fails
		// earlier, at getClass().
		if (permit instanceof SyncPermit)
		{
			((Permit)permit).release();
			return;
		}

		throw new IllegalArgumentException(
				"invalid permit type: "+permit.getClass());
	}

	private void releaseAsync(Object permit)
	{
		Class clazz = permit.getClass();
		if (clazz.isArray())
		{
			if (clazz.getComponentType() != (asyncPermitClass != null ?
					asyncPermitClass :
					(asyncPermitClass = classForName("com.cisco.lang.sync.MultiLayeredSync$AsyncPermit"))))
			{
				throw new IllegalArgumentException("invalid permit type: "+clazz);
			}
			Permit[] permits = (Permit[])permit;
			for (int i = 0; i < permits.length; i++)
			{
				permits[i].release();
			}
			return;
		}
		if (permit instanceof AsyncPermit)
		{
			((Permit)permit).release();
			return;
		}

		throw new IllegalArgumentException(
				"invalid permit type: "+permit.getClass());
	}

	/**
	 * Acquire a sync
	 *
	 * @return permit
	 * @exception InterruptedException if interrupted while waiting for permit
	 */
	public Object acquire() throws InterruptedException
	{
		return syncs != null ? acquireSync() : acquireAsync();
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
		return syncs != null ? attemptSync(ms) : attemptAsync(ms);
	}

	/**
	 * Release a sync (make it available again).
	 */
	public void release(Object permit)
	{
		if (syncs != null)
		{
			releaseSync(permit);
		}
		else
		{
			releaseAsync(permit);
		}
	}

	/**
	 * Turns a ClassNotFoundException into an error, since the only names looked up are this
	 * class's own nested classes.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/*========================================================================
	 * The Requester
	 *========================================================================*/
	private final class RequesterImpl implements Async.Requester
	{
		private final String name;
		private Object permit = null;
		/**
		 * The Async whose grant is awaited right now; while it is null, every grant is refused.
		 */
		private Async async = null;

		public RequesterImpl()
		{
			name = Thread.currentThread().getName();
		}

		public Object getPermit()
		{
			return permit;
		}

		public synchronized void done()
		{
			async = null;
		}

		public synchronized void setAsync(Async async)
		{
			this.async = async;
			this.permit = null;	//reset the permit
		}

		/**
		 * Accepts a grant only from the awaited Async, wraps it with its source, and clears async
		 * so a second grant is refused. It then wakes the thread waiting on this object.
		 */
		public synchronized boolean acquired(Async async, Object permit)
		{
			if (this.async != async)
			{
				return false;	//either I'm done, or setAsync(null)
			}
			this.permit = new AsyncPermit(async, permit);
			this.async = null;
			notify();
			return true;
		}

		public String toString()
		{
			return name;
		}
	}

	/*========================================================================
	 * The Permit(s)
	 *========================================================================*/
	public static abstract class Permit
	{
		public final Object permit;

		private Permit()
		{
			throw new IllegalStateException("invalid constructor");
		}

		private Permit(Object permit)
		{
			this.permit = permit;
		}

		/**
		 * Returns the wrapped permit to its source. It is package-private, so outside callers
		 * release through MultiLayeredSync.release.
		 */
		abstract void release();
	}

	public static final class AsyncPermit extends Permit
	{
		public final Async async;

		private AsyncPermit()
		{
			throw new IllegalStateException("invalid constructor");
		}

		public AsyncPermit(Async async, Object permit)
		{
			super(permit);
			this.async = async;
		}

		public String toString()
		{
			return new StringBuffer(80).append(async).append('.').append(permit)
				.toString();
		}

		void release()
		{
			async.release(permit);
		}
	}

	public static final class SyncPermit extends Permit
	{
		public final Sync sync;

		private SyncPermit()
		{
			throw new IllegalStateException("invalid constructor");
		}

		public SyncPermit(Sync sync, Object permit)
		{
			super(permit);
			this.sync = sync;
		}

		public String toString()
		{
			return new StringBuffer(80).append(sync).append('.').append(permit)
				.toString();
		}

		void release()
		{
			sync.release(permit);
		}
	}
}

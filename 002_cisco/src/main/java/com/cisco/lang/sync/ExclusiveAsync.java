package com.cisco.lang.sync;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

/**
 * An Async that exclusively picks up an Async, ie, the others are return
 * to the original state, the exception being released after picking one up.
 * A Requester can also still unacquire. If obtained one, it is as if the
 * other Asyncs were not called.
 * <p>
 * This class can also be used to make an AsyncSync group.
 * 
 */
public class ExclusiveAsync implements Async
{
	/**
	 * Pairs a permit with the Async that issued it, so release() returns it to that Async.
	 */
	public static final class Permit
	{
		public final Async async;
		public final Object permit;

		private Permit()
		{
			throw new IllegalStateException("invalid constructor");
		}

		public Permit(Async async, Object permit)
		{
			this.async = async;
			this.permit = permit;
		}

		public String toString()
		{
			return new StringBuffer(80).append(async).append('.').append(permit)
				.toString();
		}
	}

	//key is Requester, value is RequesterImpl
	private final Map requesters =
		Collections.synchronizedMap(new HashMap(25));
	private final Async[] asyncs;

	private ExclusiveAsync()
	{
		throw new IllegalStateException("invalid constructor");
	}

	/**
	 * Construct given Asyncs to pick one permit from
	 */
	public ExclusiveAsync(Async[] asyncs)
	{
		this.asyncs = asyncs;
	}

	/**
	 * Get permit
	 */
	protected Permit getPermit() throws InterruptedException
	{
		// Immediate attempts in array order, so earlier Asyncs are preferred.
		for (int i = 0; i < asyncs.length; i++)
		{
			Object permit = asyncs[i].attempt();
			if (permit != null)
			{
				return new Permit(asyncs[i], permit);
			}
		}
		return null;
	}

	/**
	 * Release permit back to its Async
	 */
	protected void setPermit(Permit permit)
	{
		permit.async.release(permit.permit);
	}

	/**
	 * Attempt to aquire a permit. If the permit is available, the permit
	 * is returned immediately. Else, the requester is asynchronously notified
	 * when one becomes available.
	 *
	 * @param requester the Requester
	 * @return permit if acquired, else null
	 * @exception InterruptedException if interrupted while waiting for permit
	 */
	public Object acquire(Requester requester) throws InterruptedException
	{
		if (Thread.interrupted())
		{
			throw new InterruptedException();
		}

		//See if any are acquired now
		Permit permit;
		if ((permit = getPermit()) != null)
		{
			return permit;
		}

		//None currently acquired; try to acquire one
		RequesterImpl r = new RequesterImpl(requester);
		Object p = null;	//may be set to a permit during acquisition attempt
		int i;
		// Registers r with each Async in turn until one grants a permit at once or r has already
		// received one asynchronously.
		for (i = 0; i < asyncs.length; i++)
		{
			p = asyncs[i].acquire(r);
			//If the permit is returned immediately, then no use continuing to
			//attempt other Asyncs, but if r acquired prior to our acquire()
			//call, then continuing wouldn't really be useful, but harmless.
			//Anyway, we optimize and check both.
			if (p != null || r.getPermit() != null)
			{
				break;
			}
		}
		//The last thing i (i.e. asyncs[i]) was doing is acquiring a permit;
		//but was stopped early; if no permit acquired, then i=asyncs.length;
		//note that if it aquired a permit immediately we have a copy now,
		//whereas if it acquired asynchronously, r.getPermit() would have the
		//permit...

		synchronized (r)
		{
			// After done(), a further acquired() on r is forwarded to the outer requester instead
			// of being kept for this call.
			r.done();
			permit = r.getPermit();
			// Storing the immediate permit in r makes any later acquired() on r return false, so
			// no second permit is accepted.
			if (permit == null && p != null)
			{
				//found an immediate permit; assume i = asyncs[i]
				r.setPermit(permit = new Permit(asyncs[i], p));
				//If there was a *second* immediate permit, the second goes
				//unclaimed and therefore requires re-releasing the first one
				//whose permit was set in "permit", so 'nullify' this field to
				//distinguish between the two cases.
				p = null;	//depends on code following acquire()
			}
			// Registering r before leaving this block lets unacquire() and a later acquired() find it.
			if (permit == null)
			{
				requesters.put(requester, r);
			}
		}

		//Did we acquire a permit?
		if (permit != null)
		{
			// p is still non-null only when r already held an asynchronous permit, so the
			// immediate one from asyncs[i] goes back.
			if (p != null)
			{
				//r already acquired a permit asynchronously: release this
				//immediate one. No need to unacquire it.
				asyncs[i].release(p);
			}

			//unacquire all pending asyncs
			for (i--; i >= 0; i--)
			{
				asyncs[i].unacquire(r);
			}

			return permit;
		}

		return null;
	}

	/**
	 * After issuing acquire(requester) on an object which returned
	 * false (or null), the requester may decide he's no longer
	 * interested in the permit. Calling this method will assure
	 * 'requester' will</emphasis> never be substituted/twice notified
	 * about a permit for this object.
	 *
	 * 'requester' must be the same object used in the earlier acquire() call.
	 */
	public void unacquire(Requester requester)
	{
		// Removing the entry first means only one of unacquire() and RequesterImpl.acquired() can
		// claim it.
		RequesterImpl r = (RequesterImpl)requesters.remove(requester);
		if (r != null)
		{
			for (int i = 0; i < asyncs.length; i++)
			{
				asyncs[i].unacquire(r);
			}
			return;
		}
	}

	/**
	 * Attempt immediate/synchronous acquisition of permit
	 * @return permit if available, else null (never waits)
	 * @exception InterruptedException if interrupted while waiting for permit
	 */
	public Object attempt() throws InterruptedException
	{
		if (Thread.interrupted())
		{
			throw new InterruptedException();
		}

		Permit permit;
		if ((permit = getPermit()) != null)
		{
			return permit;
		}

		return null;
	}

	/**
	 * Release the obtained permit (give it back); make it available again,
	 * for the first object that wants it.
	 */
	public void release(Object permit)
	{
		// A null permit fails here with a NullPointerException from getClass().
		if (!(permit instanceof Permit))
		{
			throw new IllegalArgumentException(
					"invalid permit type: "+permit.getClass());
		}
		setPermit((Permit)permit);
	}

	/*========================================================================
	 * The RequesterImpl
	 *========================================================================*/
	private final class RequesterImpl implements Requester
	{
		private final Requester requester;
		private Permit permit = null;
		private boolean done = false;

		private RequesterImpl()
		{
			throw new IllegalStateException("invalid constructor");
		}

		public RequesterImpl(Requester requester)
		{
			this.requester = requester;
		}

		public Permit getPermit()
		{
			return permit;
		}

		public synchronized void setPermit(Permit permit)
		{
			this.permit = permit;
		}

		public synchronized void done()
		{
			done = true;
		}

		public boolean acquired(Async async, Object permit)
		{
			synchronized(this)
			{
				// The first permit wins; later ones are refused so their Async keeps them.
				if (this.permit != null)
				{
					return false;	//I'm done
				}
				this.permit = new Permit(async, permit);
				//continue unless we are done (im mid-call to acquire())
				if (!done)
				{
					return true;
				}
			}
			// Only the caller that removes this entry goes on, so the outer requester is notified
			// at most once and never after unacquire().
			if (requesters.remove(requester) == this)
			{
				for (int i = 0; i < asyncs.length; i++)
				{
					//Skip this Async, which is already taken care of
					if (!asyncs[i].equals(async))
					{
						asyncs[i].unacquire(this);
					}
				}
				// The outer requester receives the Permit wrapper, and its answer becomes this
				// Async's answer.
				return requester.acquired(ExclusiveAsync.this, this.permit);
			}
			return false;
		}

		public String toString()
		{
			return requester.toString();
		}
	}
}

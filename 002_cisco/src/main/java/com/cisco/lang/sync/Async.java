package com.cisco.lang.sync;

/**
 * A permit source that does not block: acquire returns a permit at once or registers the
 * Requester, which is later handed one through acquired().
 */
public interface Async
{
	/**
	 * Told of a permit that became available after acquire() returned null. Returning false
	 * refuses it, and the Async keeps it.
	 */
	public interface Requester
	{
		public boolean acquired(Async async, Object permit);
	}

	/** Returns a permit now, or null after registering requester for a later one. */
	public Object acquire(Requester requester) throws InterruptedException;

	/** Withdraws a registration made by acquire; no permit is handed to requester afterwards. */
	public void unacquire(Requester requester);

	/** Returns a permit if one is free now, else null; never waits. */
	public Object attempt() throws InterruptedException;

	public void release(Object permit);
}

package com.cisco.lang.sync;

/**
 * A lock or semaphore handing out permits: acquire waits for one, attempt waits at most ms
 * (returning null on timeout), release gives a permit back.
 */
public interface Sync
{
	public Object acquire() throws InterruptedException;

	public Object attempt(long ms) throws InterruptedException;

	public void release(Object permit);
}

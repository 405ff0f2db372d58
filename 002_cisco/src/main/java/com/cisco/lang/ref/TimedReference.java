package com.cisco.lang.ref;

import EDU.oswego.cs.dl.util.concurrent.ClockDaemon;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

import com.cisco.lang.Expirable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A reference object that is enqueued on the reference queue after a
 * specified number of milliseconds elapse. A timer is started for the
 * underlying referent. If the referent is cleared before the timer expires,
 * calling the clear() method stops the timer. If the referent is not cleared
 * (by the Reference.clear() or garbage collection) before the timer expires,
 * this TimedReference is cleared, and enqueued on the reference queue
 * set at construction time.
 * <p>
 * If the underlying referent of this TimedReference implements Expirable,
 * then rather than waiting to call Reference.clear() only once the timer
 * expires, this TimedReference will make one check of referent.hasExpired()
 * upon timer expiration, and if expired, it will call Reference.clear() at
 * that time rather than waiting until the timer is reset and expired again
 * before clearing. Only when the referent is checked for expiration where 
 * hasExpired() returns true is the reference cleared.
 * <p>
 * The initial timeout can not be changed -- there is no setTimeout(). When 
 * a referent that implements Expirable returns false from hasExpired(), then
 * this TimedReference uses the original timeout to wait before the next check
 * if the referent has expired.
 */
public class TimedReference extends Reference
{
	/**
	 * One clock daemon schedules the timers of every TimedReference, so a slow hasExpired() call
	 * delays the timers of all others.
	 */
	private static final ClockDaemon clockDaemon = new ClockDaemon();
	static {
		clockDaemon.setThreadFactory(new ThreadFactory() {
			private int threadNum;
			public Thread newThread(Runnable command) {
				Thread t = new Thread(command,
						"TimedReference.clock.daemon-"+(threadNum++));
				// Low priority daemon thread, so pending timers never keep the JVM running.
				t.setPriority(2);
				t.setDaemon(true);
				return t;
			}
		});
	}
	private static final ReferenceQueue queue = new ReferenceQueue();
	/**
	 * Non-null only while a timer task is scheduled; Timer.run() re-arms only while it is
	 * non-null, and clear() nulls it to stop that.
	 */
	private Object timerId = null;

	/**
	 * Construct a TimedReference to given referent, with specified timeout.
	 */
	public TimedReference(Object referent, long timeoutMillis)
	{
		super(referent);
		initTimer(timeoutMillis);
	}

	/**
	 * Construct a TimedReference to given referent, with specified timeout.
	 * Enqueue TimedReference on given (non-null) ReferenceQueue when timer
	 * expires, and referent is not null.
	 */
	public TimedReference(Object referent,
			long timeoutMillis, ReferenceQueue queue)
	{
		super(referent, queue);
		initTimer(timeoutMillis);
	}

	private void initTimer(long timeoutMillis)
	{
		if (timeoutMillis < 0)
		{
			throw new IllegalArgumentException(
					"negative timeout value: "+timeoutMillis);
		}
		// A zero timeout or a null referent schedules no timer, so the reference is then never
		// cleared by time.
		if (timeoutMillis != 0 && referent != null)
		{
			timerId = clockDaemon.executeAfterDelay(timeoutMillis,
					new Timer(timeoutMillis, this));
		}
	}

	public void clear()
	{
		// Clearing the referent first makes a concurrently running timer see get() == null and
		// stop; the lock pairs with the re-arm in Timer.run(), so a cancelled timer is not
		// rescheduled.
		super.clear();
		Object timerId = this.timerId;
		if (timerId != null)
		{
			synchronized (this)
			{
				this.timerId = null;
				clockDaemon.cancel(timerId);
			}
		}
	}

	private static class Timer implements Runnable
	{
		private final long timeout;
		private final WeakReference ref;

		private Timer(long timeout, TimedReference ref)
		{
			this.timeout = timeout;
			//make sure the TimedReference can be gc'd if the
			//the timer is not cancelled (reference cleared)
			this.ref = new WeakReference(ref);
		}

		public void run()
		{
			TimedReference tref = (TimedReference)ref.get();
			if (tref == null)
			{
				return;	//I was collected without being run
			}
			Object o = tref.get();
			if (o == null || tref.isEnqueued())
			{
				tref.timerId = null;
				return;	//I'm cancelled
			}
			if (o instanceof Expirable)
			{
				if (!((Expirable)o).hasExpired())
				{
					//Not expired yet, re-arm the timer
					synchronized (tref)
					{
						// Re-arm only if clear() has not run meanwhile; checked under the same
						// lock clear() takes.
						if (tref.timerId != null)
						{
							tref.timerId = clockDaemon
								.executeAfterDelay(timeout, this);
						}
					}
					tref = null;
					return;
				}
			}
			//Timer elapsed or referent has expired; clear now
			tref.timerId = null;
			// timerId was nulled just above so this clear() does not cancel the task that is
			// running now.
			tref.clear();
			tref.enqueue();
			tref = null;
		}
	}
}

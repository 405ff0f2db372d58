package com.cisco.event;

import EDU.oswego.cs.dl.util.concurrent.ClockDaemon;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactoryUser;

import java.util.Collections;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * An event queue with a dispatch thread.
 *
 */
public abstract class AbstractEventQueue implements EventQueue {

	// Static

	private static int idGenerator = 0;

	// Data

	/** The event logger. */
	private EventLogger logger = new NullLogger();

	/** The queue id. */
	protected final int id = idGenerator++;

	/** The event listener map. */
	private final EventListenerMap map;

	/** The delayed event schedulor. */
	private final Schedulor schedulor;

	/** The schedulor thread. */
	private Thread schedulorThread = null;

	/** The thread factory. */
	private ThreadFactory threadFactory = new DispatchThreadFactory();

	/** The dispatch threads. */
	private final SortedMap threads = Collections.synchronizedSortedMap(new TreeMap());

	/** The number of sleeping threads. */
	private int sleepingThreads = 0;

	/** The thread id generator. */
	private int threadIdGenerator = 0;

	// Public methods.

	/**
	 * Creates an event queue.
	 *
	 * @param map The event listener map.
	 */
	protected AbstractEventQueue(EventListenerMap map) {

		// Initialize.
		super();
		// Every listener operation delegates to the map, so null is rejected here.
		if (map == null) {
			throw new NullPointerException("invalid null map");
		}
		this.map = map;

		// Initialize the delayed event schedulor.
		schedulor = new Schedulor();
		((ThreadFactoryUser)schedulor).setThreadFactory(new ThreadFactory() {
			private int threadNum = 0;
			public Thread newThread(Runnable command) {
				// Create schedulor thread.
				Thread t = new Thread(command, "EventQueue.Schedulor-"+id+"-"+(threadNum++));
				t.setPriority(Thread.NORM_PRIORITY);
				t.setDaemon(true);
				schedulorThread = t;
				return t;
			}
		});

	} // <init>()

	/** Returns the event logger. */
	protected final EventLogger getLogger() { return logger; }

	/**
	 * Sets the event logger.
	 *
	 * @param logger The new logger.
	 */
	public final synchronized void setLogger(EventLogger logger) {
		// The logger can be set only once, while it is still the default NullLogger. Later calls
		// throw.
		if (this.logger instanceof NullLogger) {
			this.logger = logger;
		}
		else {
			throw new SecurityException("event logger already registered");
		}
	}

	/**
	 * Returns the size of the queue, including scheduled events.
	 */
	public final synchronized int size() {
		// Counts events waiting in the queue plus delayed events not yet posted.
		return queueSize()+schedulor.size();
	}

	/** Returns the size of the queue without synchronization. */
	protected abstract int queueSize();

	/**
	 * Sets the thread factory.
	 *
	 * @param factory The new thread factory.
	 */
	protected final synchronized ThreadFactory setThreadFactory(ThreadFactory factory) {
		// Check parameter.
		if (factory == null) {
			throw new NullPointerException("null factory");
		}
		// Set thread factory and return previous value.
		ThreadFactory old = this.threadFactory;
		this.threadFactory = factory;
		return old;
	}

	/** Gets the thread factory. */
	protected final ThreadFactory getThreadFactory() {
		return this.threadFactory;
	}

	/** Returns true if currently in an event dispatch thread. */
	public final boolean isDispatchThread() {
		Thread t = Thread.currentThread();
		// Threads are keyed by hashCode, the same key each DispatchRunnable registers under.
		return threads.containsKey(new Integer(t.hashCode()))
			|| schedulorThread == t;
	}

	/** Creates a dispatch thread using the thread factory. */
	protected final void createDispatchThread() {
		DispatchRunnable runnable = new DispatchRunnable();
		// The new thread is registered in threads here, before it starts, and again when it runs.
		Thread t = threadFactory.newThread(runnable);
		runnable.thisThread = t;
		threads.put(new Integer(t.hashCode()), runnable);
		t.start();
	}

	/**
	 * Creates the specified number of dispatch threads.
	 *
	 * @param num The number of threads to create.
	 */
	protected final synchronized void createDispatchThreads(int num) {
		if (num < 0) {
			throw new IllegalArgumentException("negative number");
		}
		for (int i = 0; i < num; i++) {
			createDispatchThread();
		}
	}

	/**
	 * Sets the number of dispatch threads. If the current number of
	 * dispatch threads is greater than the <tt>num</tt> parameter,
	 * the extra dispatch threads have their dispatching turned off
	 * immediately. Care should be taken <strong>not</strong> to stop
	 * all dispatching or events can no longer be dispatched.
	 *
	 * @param num The number of dispatch threads.
	 */
	protected final synchronized void setDispatchThreads(int num) {
		// Check parameter.
		if (num < 0) {
			throw new IllegalArgumentException("negative number");
		}
		// Is the number of threads increasing or decreasing?
		int diff = num - threads.size();
		if (diff > 0) {
			createDispatchThreads(diff);
		}
		else if (diff < 0) {
			synchronized (threads) {
				Iterator i = threads.values().iterator();
				// Each stopped thread is removed from the map first, so the count drops at once.
				// stopDispatching(false) does not wait for the thread to end.
				for (int j = 0; j > diff; j--) {
					DispatchRunnable d = (DispatchRunnable)i.next();
					i.remove();
					d.stopDispatching(false);
				}
			}
			notifyAll();
		}
	}

	/**
	 * Adds an event listener.
	 */
	public final void addEventListener(EventListener l, Class event) {
		map.add(l, event);
	}

	/**
	 * Adds an event listener for a particular source.
	 * <p>
	 * A null value for the <tt>source</tt> parameter is the same as
	 * registering the listener for all event objects.
	 */
	public final void addEventListener(EventListener l, Class event,
									   Object source) {
		map.add(l, event, source);
	}

	/**
	 * Removes an event listener registration.
	 */
	public final boolean removeEventListener(EventListener l) {
		return map.remove(l);
	}

	/**
	 * Removes an event listener registration.
	 */
	public final boolean removeEventListener(EventListener l,
											 Class event) {
		return map.remove(l, event);
	}

	/**
	 * Removes an event listener registration for a particular source.
	 * <p>
	 * A null value for the <tt>source</tt> parameter is the same as
	 * registering the listener for all event objects.
	 */
	public final boolean removeEventListener(EventListener l,
											 Class event,
											 Object source) {
		return map.remove(l, event, source);
	}

	/** Removes all event listeners for an event from all listeners. */
	public final boolean removeAllEventListeners(Class event,
												 Object source) {
		return map.removeAll(event, source);
	}

	/** Removes all event listeners for a source from all listeners. */
	public final boolean removeAllEventListeners(Object source) {
		return map.removeAll(source);
	}

	/**
	 * Posts and event to the queue.
	 *
	 * @param event The event to post.
	 */
	public final void postEvent(Event event) {

		// Log the posting of the event.
		logger.postingEvent(event);

		// Post.
		try {
			// Only the insert and notify hold the queue lock. The logger calls run outside it, and
			// postedEvent is logged even if insertion throws.
			synchronized (this) {
				// Does the inserted event need to wake up a thread?
				if (insertEvent(event)) {
					// Are there any sleeping dispatch threads?
					if (sleepingThreads > 0) {
						// Notify that an event is in the queue.
						notify();
					}
				}
			}
		}
		finally {
			logger.postedEvent(event);
		}

	} // postEvent(Event)

	/**
	 * Schedules and event to be dispatched after the specified amount
	 * of time.
	 *
	 * @param event The event to schedule.
	 * @param timeout The number of milliseconds into the future to schedule
	 *        the dispatch of the event.
	 */
	public final void scheduleEvent(Event event, long timeout) {
		// Queue events with non-positive delays immediately.
		if (timeout <= 0) {
			// A non-positive delay posts on the calling thread.
			postEvent(event);
		}
		else {
			// Execute runnable at scheduled time.
			((ClockDaemon)schedulor).executeAfterDelay(timeout, new EventRunnable(event));
		}
	}

	/**
	 * Schedules an event to be dispatched at the specified time.
	 *
	 * @param event The event to schedule.
	 * @param date The Date to schedule the event.
	 */
	public final void scheduleEvent(Event event, Date date) {
		// Queue events with missing or past dates immediately.
		if (date == null || date.getTime() <= System.currentTimeMillis()) {
			// A null or past date posts on the calling thread.
			postEvent(event);
		}
		else {
			// Execute runnable at scheduled time.
			((ClockDaemon)schedulor).executeAt(date, new EventRunnable(event));
		}
	}

	/**
	 * Requests that the specified Runnable's <tt>run()</tt> method
	 * be called in the context of this event dispatching thread.
	 * This method immediately returns to the caller.
	 *
	 * @param runnable The action to execute.
	 */
	public final void invokeLater(Runnable runnable) {
		postEvent(new InvocationEvent(runnable));
	}

	/**
	 * Requests that the specified Runnable's <tt>run()</tt> method
	 * be called in the context of this event dispatching thread.
	 * This method blocks until the action is performed.
	 *
	 * @param runnable The action to execute.
	 */
	public final void invokeAndWait(Runnable runnable)
		throws InterruptedException, InvocationTargetException {

		// Check for dispatch thread.
		if (isDispatchThread()) {
			// The runnable would have to run on the very thread that is blocked waiting for it.
			throw new Error("Cannot call invokeAndWait from an event dispatch thread");
		}

		// Post and wait.
		final Object lock = new Object();
		InvocationEvent event = new InvocationEvent(runnable, lock, true);
		// Posting while holding the lock means no notification on it can be delivered before
		// wait() releases it.
		synchronized (lock) {
			postEvent(event);
			lock.wait();
		}

		// Did an error occur? If so, rethrow.
		Exception e = event.getException();
		if (e != null) {
			// An exception from the runnable is rethrown to the caller, wrapped.
			throw new InvocationTargetException(e);
		}

	} // invokeAndWait(Runnable)

	// Protected methods

	/**
	 * Gets the next event item. If no event queue item is in the queue
	 * then this method returns null. This is an indication to the caller
	 * that the dispatch thread should wait until another item is
	 * inserted in the queue.
	 *
	 * @return the next item.
	 */
	protected abstract Item getNextItem();

	/**
	 * Inserts an event to the event queue list.
	 *
	 * @param event The event to insert.
	 *
	 * @return True if the event was inserted and needs to wake-up
	 *         a sleeping dispatch thread; false if the event was
	 *         coalesced with another event and doesn't need to wake-up
	 *         a sleeping thread.
	 */
	protected abstract boolean insertEvent(Event event);

	// Object

	/** Returns a debugging description of this object. */
	public String toString() {
		return "EventQueue-"+id;
	}

	// Classes

	/** The delayed event runnable. */
	private class EventRunnable implements Runnable {
		private final Event event;
		private EventRunnable(Event event) {
			this.event = event;
		}
		public void run() {
			// The scheduler thread only posts the event, so listeners still run on dispatch
			// threads.
			postEvent(event);
		}
	} // class EventRunnable

	/**
	 * A simple event dispatching thread.
	 */
	protected class DispatchRunnable implements Runnable {

		/** The dispatch thread. */
		protected Thread thisThread;

		/** True while dispatching is enabled. */
		protected boolean dispatching = true;

		/** The item being dispatched. */
		protected Item item = null;

		/** Stop dispatching. */
		protected void stopDispatching(boolean wait) {
			// Set flag and interrupt thread.
			dispatching = false;
			// The interrupt wakes a thread sleeping in the queue's wait(). The join is skipped on
			// the thread's own call, where it would wait on itself.
			thisThread.interrupt();
			// Wait for the thread to finish?
			if (wait && Thread.currentThread() != thisThread) {
				try {
					thisThread.join();
				}
				catch (InterruptedException e) { }
			}
		}

		/** Stops the dispatch of the current event. */
		protected final synchronized void killDispatching() {
			// Kill the current dispatch (if any).
			if (isDispatching()) {
				// run() catches DispatchThreadDeath, clears the item and notifies this runnable,
				// which releases the wait below.
				thisThread.stop(new DispatchThreadDeath());
				// Don't continue until the caught death exception has
				// been processed.
				try {
					wait();
				}
				catch (InterruptedException e) { }
			}
		}

		/** Returns true if currently dispatching. */
		public final boolean isDispatching() {
			// True only while an item is held and dispatching has not been stopped.
			return dispatching && item != null;
		}

		/**
		 * Dispatches the next event that is dispatchable. This method
		 * is useful for filtering queue processing.
		 *
		 * @return True if an event was dispatched; false if dispatching was
		 *         shutdown or interrupted.
		 */
		protected boolean dispatchNextEvent() {
			try {
				// Get the next dispatchable event.
				do {
					// sleepingThreads counts the waiters so that postEvent notifies only when
					// someone is asleep. After a wakeup the loop asks again, since another thread
					// may have taken the item.
					synchronized (AbstractEventQueue.this) {
						// Dispatching stopped?
						if (!dispatching) return false;
						// Get next item.
						item = getNextItem();
						// Wait if necessary.
						if (item == null) {
							try {
								sleepingThreads++;
								AbstractEventQueue.this.wait();
							}
							catch (InterruptedException ie) {
								// Stop dispatching.
								return false;
							}
							finally {
								sleepingThreads--;
							}
						}
					}
				} while (item == null);
				// Dispatch the event.
				item.dispatch();
				return true;
			}
			finally {
				// We're done and ready to start again.
				item = null;
			}

		} // dispatchNextEvent()

		// Runnable

		public final void run() {

			// Register this thread.
			thisThread = Thread.currentThread();
			threads.put(new Integer(thisThread.hashCode()), this);

			// Dispatch until told to stop.
			try {
				for (;;) {
					try {
						while (dispatching) {
							// Clear a pending interrupt and keep dispatching.
							if (Thread.interrupted()) {
								continue;
							}
							if (!dispatchNextEvent()) {
								break;
							}
						}
						// Leaving the inner loop ends the thread. Only DispatchThreadDeath makes
						// it resume.
						break;
					}
					// A killed dispatch only ends the current event.
					catch (DispatchThreadDeath tde) {
						item = null;
						// Notify waiting threads.
						synchronized (this) {
							notify();
						}
					}
				}
			}
			// Unregister this dispatch thread.
			finally {
				// setDispatchThreads may already have removed this entry; removing it again has no
				// effect.
				threads.remove(new Integer(thisThread.hashCode()));
			}

		} // run()

	} // class DispatchRunnable

	/**
	 * The default dispatching thread factory. This factory creates
	 * a daemon dispatch thread that has the default priority and
	 * executes in a ThreadGroup with the calling thread.
	 */
	protected class DispatchThreadFactory implements ThreadFactory {
		public Thread newThread(Runnable runnable) {
			// Create thread and mark as daemon.
			Thread t = new Thread(runnable, "EventQueue.DispatchThread-"+id+"-"+(threadIdGenerator++));
			t.setDaemon(true);
			return t;
		}
	} // class DispatchThreadFactory

	/**
	 * An event queue item. Event items in the queue are used to manage the
	 * state of the Event controler (e.g. dispatching states, execution
	 * schedules, and event coalescing.)
	 *
	 * @see Event
	 * @see EventListener
	 */
	protected abstract class Item {

		// Data

		/**
		 * A reference to the current event. If this queue item holds more
		 * then one event object (e.g. coalesced events) than this reference
		 * should hold the most recent event.
		 */
		protected Event event = null;

		/** The current event class. */
		protected Class eventClass;

		/**
		 * The current event id. Note that the current value of this data
		 * member may not be equivalent to the current <tt>event</tt>'s id
		 * if more than one event is held by this item.
		 */
		protected int id;

		/**
		 * The source of the first event set on this item.
		 */
		protected Object source;

		/** True if dispatching this item. */
		private boolean dispatching = false;

		// Public methods

		/** Sets the event */
		protected void set(Event event) {
			// The source comes only from the first event. Later coalesced events replace event,
			// class and id but keep the source.
			if (this.event == null) {
				source = event.getSource();
			}
			if (this.event != event) {
				this.event = event;
				this.eventClass = event.getClass();
				this.id = event.getID();
			}
		}

		/** Returns the event for this node. */
		public final Event getEvent() { return event; }

		/**
		 * Returns true if dispatching this item. An event queue item
		 * that is currently <i>dispatching</i> should not have its
		 * <tt>isDispatchable</tt> value changed.
		 */
		public boolean isDispatching() {
			return dispatching;
		}

		/**
		 * Returns true if this item is dispatchable and marks it as
		 * dispatching. An event queue item that is currently
		 * <i>dispatching</i> should not be considered dispatchable.
		 */
		public boolean isDispatchable() {
			// This is a test-and-set: it returns true only on the first call.
			if (dispatching) return false;
			dispatching = true;
			return true;
		}

		/** Dispatches the event to all created listeners. */
		protected final void dispatch() {

			try {
				// Notify event logger.
				logger.dispatchingEvent(event);
				// Check for active event.
				if (event instanceof ActiveEvent) {
					// Dispatch active event.
					try {
						((ActiveEvent)event).dispatch();
					}
					catch (ThreadDeath t) {
						// ThreadDeath, including a kill, and these fatal errors are rethrown. Any
						// other throwable is logged and the next listener still runs.
						throw t;
					}
					catch (OutOfMemoryError t) {
						throw t;
					}
					catch (StackOverflowError t) {
						throw t;
					}
					catch (Throwable t) {
						logger.dispatchError((ActiveEvent)event, t);
					}
				}
				// Otherwise, dispatch to listeners.
				else {
					// Dispatch the event to all listeners.
					Iterator i = map.get(event);
					while (i.hasNext()) {
						EventListener l = (EventListener)i.next();
						try {
							event.dispatchEvent(l, map);
						}
						catch (ThreadDeath t) {
							throw t;
						}
						catch (OutOfMemoryError t) {
							throw t;
						}
						catch (StackOverflowError t) {
							throw t;
						}
						catch (Throwable t) {
							logger.dispatchError(event, l, t);
						}
					}
					// Called only after all listeners have run, never for active events, and
					// skipped if a rethrown error escapes.
					event.dispatchDone(map);
				}
			}
			finally {
				// Notify event logger.
				logger.dispatchedEvent(event);
				// The event is done.
				synchronized (AbstractEventQueue.this) {
					// Runs under the queue lock even when dispatch throws, so a finished item
					// always leaves the queue.
					remove();
				}
			}
		}

		/**
		 * Removes the current event from the queue.
		 */
		public abstract void remove();

		/** Returns a string representation of this object. */
		public String toString() {
			return "{event=<"+event+">"+paramString()+"}";
		}

		/** Returns a string of extra information to print in the toString(). */
		public String paramString() { return ""; }

	} // class Item

} // class AbstractEventQueue

package com.cisco.lang.sync;

import com.cisco.util.Filter;
import com.cisco.util.FilterIterator;
import com.cisco.util.SerializableIterator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Contains a set of Java object locks and allows for acquisition and release of the locks in a group.  This 
 * is used primarily used in class methods to prevent separate threads from executing portions of code
 * simultaneously.<br>
 * <br>
 * <b>All locks are re-entrant</b><br>
 * <br>
 * Two thread cases exist to avoid:<br>
 *<br>
 *<table border="1" cellspacing="0">
 *<caption>example: aquire and hold</caption>
 *<tr><td>Thread 1: lock(A) lock(B)</td></tr>
 *<tr><td>Thread 2: lock(B) lock(A)</td></tr>
 *</table>
 *<br>
 *<table border="1" cellspacing="0" cellpadding="5">
 * <caption>example: aquire and release</caption>
 * <tr><td>Thread 1: lock(A) lock(B) unlock(A) unlock(B)</td></tr>
 * <tr><td>Thread 2: lock(B) lock(A) unlock(B) unlock(A)</td></tr>
 *</table>
 */
public class SynchronizedGroup
{
	/** Supplies the set of objects whose locks have to be acquired */
	public static interface Requester
	{
		/** Returns objects which have to be acquired (may return null or an empty array) */
		public Object[]	getObjects();
	}

	/** Optional data associated with an acquired Lock */
	public static class ThreadInfo
	{
		/** Aquiring Thread */
		private final Thread thread;
		/** System.currentTimeMillis() at construction time */
		private final long time;
		/** Reentrancy count of the lock, guaranteed to be greater than 0 if the lock is held */
		private int count;
		
		/** Put any additional debug/meta data for the lock here */
		public Object data;
		
		/** Constructor */
		private ThreadInfo(Thread thread)
		{
			// A new entry starts at count 1 for its first acquire, and the time set here is what
			// getElapsedTime measures from.
			this.time = System.currentTimeMillis();
			this.count = 1;
			this.data = null;
			this.thread = thread;
		}
		/** Tests if the given lock is owned by the given Thread */
		public final boolean equals(Thread thread) { return this.thread == thread; }
		/** Increases the reentrancy count */
		private final void increase() { count++; }
		/** Decreases the reentrancy count */
		private final boolean decrease() { return --count <= 0; }
		/** Returns the lock owner */
		public final Thread getThread() { return thread; }
		/** Tests if the lock is still held by the Thread */
		public final boolean isLocked() { return count > 0; }
		/** Returns the time elapsed since the lock was acquired or 0 if it already has been released */
		public final long getElapsedTime() { return (count > 0) ? (System.currentTimeMillis() - time) : 0; }
	}
	
	/** Pairs an actual lock object with its ThreadInfo */
	public static class LockInfo
	{
		/** Actual lock */
		private final Object lock;
		/** Associated ThreadInfo */
		private final ThreadInfo thread;
	
		/** Constructor */
		public LockInfo(Object lock, ThreadInfo thread) { this.lock = lock; this.thread = thread; }
		
		/** Returns the actual lock */
		public final Object getLock() { return lock; }
		
		/** Returns the associated ThreadInfo */
		public final ThreadInfo getThread() { return thread; }
	}
	
	/** References to locks and their identities */
	private final Map locks = new HashMap(50, (float) .6);
	
	/** Constructs the SynchronizedGroup */
	public SynchronizedGroup() {}
	
	/** Returns readonly information about all current locks in the set */
	public Iterator iterator()
	{
		// The map is both the lock table and the monitor: every read or change of it and every
		// wait happens while holding it. The entries are handed out as LockInfo pairs of the
		// locked object and its ThreadInfo, not as the internal Identity keys.
		synchronized (locks)
		{
			return new FilterIterator(new SerializableIterator(locks.entrySet().iterator()), new Filter() {
				public Object filter(Object object) {
					final Map.Entry e = (Map.Entry) object;
					return new LockInfo(((Identity) e.getKey()).getReference(), (ThreadInfo) e.getValue());
				}
			});
		}
	}
	
	/** Acquires a lock, waits until it is free if necessary */
	public void acquire(Object object) throws InterruptedException
	{
		// no lock
		if (object == null) return;

		// get current thread
		final Thread ct = Thread.currentThread();

		// prepare
		final Identity id = new Identity(object);
		// The waits and notifyAll calls all use this one map, whichever objects a thread wants. A
		// woken thread must therefore recheck its own objects.
		final Map locks = this.locks;
		
		// do it
		synchronized (locks)
		{
			// The owner is looked up again after every wakeup. Wait may return spuriously, or
			// because some other object was freed.
			while (true)
			{
				// get owner
				ThreadInfo ti = (ThreadInfo) locks.get(id);
				
				// free or my own?
				if (ti == null) { locks.put(id, new ThreadInfo(ct)); return; }
				else if (ti.equals(ct)) { ti.increase(); return; }
				ti = null;
				
				// not free, wait...
				locks.wait();
			}
		}
	}
	
	/** Acquires multiple locks, waits until they are free of if necessary */
	public void acquire(Object[] objects) throws InterruptedException
	{
		// no locks
		if (objects == null) return;
		
		// get number of locks
		final int length = objects.length;
		
		// get current thread
		final Thread ct = Thread.currentThread();

		// prepare
		final Identity[] ids = new Identity[length];
		// Null entries get a null Identity and are skipped in both passes, so an array holding
		// only nulls takes nothing and returns at once.
		for (int i = 0; i < length; i++) { Object object = objects[i]; ids[i] = (object == null) ? null : new Identity(objects[i]); }
		final Map locks = this.locks;
		
		// do it
		synchronized (locks)
		{
			// All or nothing: the first pass only checks. Nothing is taken unless every non-null
			// entry is free or already held by this thread. A thread never holds part of a group
			// while it waits for the rest, which avoids the lock-ordering deadlock shown in the
			// class comment.
			while (true)
			{
				// get present owners
				boolean locked = false;
				ThreadInfo[] previous = new ThreadInfo[length];
				for (int i = 0; i < length; i++)
				{
					// ignore empty entries
					Identity id = ids[i]; if (id == null) continue;
					
					// get owner
					ThreadInfo ti = (ThreadInfo) locks.get(id);
					
					// free or same?
					if (ti == null) continue;
					else if (ti.equals(ct)) { previous[i] = ti; continue; }
					locked = true;
				}

				// not free, wait...
				if (locked)
				{
					previous = null;
					locks.wait();
					continue;
				}
				
				// they're free or mine, acquire, swap locks
				for (int i = 0; i < length; i++)
				{
					// ignore empty entries
					Identity id = ids[i]; if (id == null) continue;
						
					// acquire
					ThreadInfo ti = previous[i];
					// A lock already owned has its count raised, so each listed object needs a
					// matching release. A free object listed twice is put twice, the second entry
					// replacing the first, and ends with count 1. An owned object listed twice is
					// raised twice.
					if (ti != null) ti.increase();
					else locks.put(id, new ThreadInfo(ct));
				}
				break;
			}
		}
	}
	
	/** Requests multiple locks, waits until they are free of if necessary */
	public Object[] acquire(Requester requester) throws InterruptedException
	{
		// no requester
		if (requester == null) return new Object[0];
		
		// get current thread
		final Thread ct = Thread.currentThread();
		
		// do it
		final Map locks = this.locks;
		synchronized (locks)
		{
			// getObjects is called again on every pass under the map's monitor, so the requested
			// set may differ after a wait. The array returned is the one from the last call.
			while (true)
			{
				// get set to request locks for
				Object[] objects = requester.getObjects();
				// A null set ends the request with an empty array and takes no locks.
				if (objects == null) return new Object[0];
				
				// prepare
				int length = objects.length;
				final Identity[] ids = new Identity[length];
				for (int i = 0; i < length; i++) { Object object = objects[i]; ids[i] = (object == null) ? null : new Identity(objects[i]); }
				
				// do it
				boolean locked = false;
				final ThreadInfo[] previous = new ThreadInfo[length];
				for (int i = 0; i < length; i++)
				{
					// ignore empty entries
					Identity id = ids[i]; if (id == null) continue;
					
					// get owner
					ThreadInfo ti = (ThreadInfo) locks.get(id);
					
					// free or same?
					if (ti == null) continue;
					else if (ti.equals(ct)) { previous[i] = ti; continue; }
					locked = true;
				}

				// not free, wait...
				if (locked)
				{
					objects = null;
					locks.wait();
					continue;
				}
				
				// they're free or mine, acquire, swap locks
				for (int i = 0; i < length; i++)
				{
					// ignore empty entries
					Identity id = ids[i]; if (id == null) continue;
					
					// swap
					ThreadInfo ti = previous[i];
					if (ti != null) ti.increase();
					else locks.put(id, new ThreadInfo(ct));
				}
				
				// return new locks
				return objects;
			}
		}
	}
	
	/** Tries to acquire the lock within a given time during which waiting is permitted */
	public boolean attempt(Object object, long time) throws InterruptedException
	{
		// no lock
		if (object == null) return true;
		// The deadline is fixed once, and each wait uses only the time left, so repeated wakeups
		// don't stretch it. For example, a time of 500 with a wakeup after 300 ms leaves a wait of
		// 200.
		long abort = System.currentTimeMillis() + time;
		
		// get current thread
		final Thread ct = Thread.currentThread();

		// prepare
		final Identity id = new Identity(object);
		final Map locks = this.locks;
		
		// do it
		synchronized (locks)
		{
			while (true)
			{
				// get owner
				ThreadInfo ti = (ThreadInfo) locks.get(id);
				
				// free or mine?
				if (ti == null) { locks.put(id, new ThreadInfo(ct)); return true; }
				else if (ti.equals(ct)) { ti.increase(); return true; }
				ti = null;
				
				// not free...
				time = abort - System.currentTimeMillis();
				// A result of zero or less returns before waiting, so wait(0), which would block
				// with no timeout, is never reached. A time of 0 means one check with no wait.
				if (time <= 0) return false;
				locks.wait(time);
			}
		}
	}
	
	/** Tries to acquire multiple locks within a given time during which waiting is permitted */
	public boolean attempt(Object[] objects, long time) throws InterruptedException
	{
		// no locks
		if (objects == null) return true;
		long abort = System.currentTimeMillis() + time;
		
		// get number of locks
		final int length = objects.length;
		
		// get current thread
		final Thread ct = Thread.currentThread();

		// prepare
		final Identity[] ids = new Identity[length];
		for (int i = 0; i < length; i++) { Object object = objects[i]; ids[i] = (object == null) ? null : new Identity(objects[i]); }
		final Map locks = this.locks;
		
		// do it
		synchronized (locks)
		{
			while (true)
			{
				// get present owners
				boolean locked = false;
				ThreadInfo[] previous = new ThreadInfo[length];
				for (int i = 0; i < length; i++)
				{
					// ignore empty entries
					Identity id = ids[i]; if (id == null) continue;
					
					// get owner
					ThreadInfo ti = (ThreadInfo) locks.get(id);
					
					// free or same?
					if (ti == null) continue;
					else if (ti.equals(ct)) { previous[i] = ti; continue; }
					locked = true;
				}

				// not free, wait...
				if (locked)
				{
					time = abort - System.currentTimeMillis();
					if (time <= 0) return false;
					previous = null;
					locks.wait(time);
					continue;
				}
				
				// they're free or mine, acquire, swap locks
				for (int i = 0; i < length; i++)
				{
					// ignore empty entries
					Identity id = ids[i]; if (id == null) continue;
						
					// acquire
					ThreadInfo ti = previous[i];
					if (ti != null) ti.increase();
					else locks.put(id, new ThreadInfo(ct));
				}
				
				// its acquired, say so
				return true;
			}
		}
	}
	
	/** Tries to acquire multiple locks within a given time during which waiting is permitted */
	public Object[] attempt(Requester requester, long time) throws InterruptedException
	{
		// no requester
		if (requester == null) return new Object[0];
		long abort = System.currentTimeMillis() + time;
		
		// do it
		final Map locks = this.locks;
		synchronized (locks)
		{
			while (true)
			{
				// get set to request locks for
				Object[] objects = requester.getObjects();
				if (objects == null) return new Object[0];

				// they're free or mine, acquire
				if (attempt(objects, 0)) return objects;

				// not free, wait until the time is up
				time = abort - System.currentTimeMillis();
				// Null, unlike the empty array returned for a null requester or a null set, means
				// the time ran out.
				if (time <= 0) return null;
				locks.wait(time);
			}
		}
	}
	
	/** Releases a lock */
	public void release(Object object)
	{
		// no lock
		if (object == null) return;
		
		// get current thread
		final Thread ct = Thread.currentThread();

		// prepare
		final Identity id = new Identity(object);
		// The entry is removed first. It is put back if another thread owns it or if its count is
		// still above zero. Releasing an object that isn't held, or is held by another thread,
		// changes nothing.
		final Map locks = this.locks;
		
		// do it
		synchronized (locks)
		{
			// get owner
			ThreadInfo ti = (ThreadInfo) locks.remove(id);
			
			// already freed / not mine?
			if (ti == null) return;
			else if (!ti.equals(ct)) { locks.put(id, ti); return; }
			
			// decrease count
			if (!ti.decrease()) locks.put(id, ti);
			// free, notify
			else locks.notifyAll();
		}
	}
	
	/** Releases multiple locks */
	public void release(Object[] objects)
	{
		// no locks
		if ((objects == null) || (objects.length == 0)) return;
		
		// check if non-null objects are contained
		boolean locked = false;
		// Returns before taking the monitor when there is no non-null object to release.
		for (int i = 0; i < objects.length; i++) if (objects[i] != null) { locked = true; break; }
		if (!locked) return;

		// get current thread
		final Thread ct = Thread.currentThread();

		// prepare
		final Map locks = this.locks;
		
		// do it
		synchronized (locks)
		{
			// free, notify
			boolean notify = false;
			
			// free each lock
			for (int i = 0; i < objects.length; i++)
			{
				// ignore null entries
				Object object = objects[i]; if (object == null) continue;
				
				// prepare
				final Identity id = new Identity(object);
				
				// get owner
				ThreadInfo ti = (ThreadInfo) locks.remove(id);
				
				// already freed / not mine?
				if (ti == null) continue;
				else if (!ti.equals(ct)) { locks.put(id, ti); continue; }
				
				// decrease count
				if (!ti.decrease()) locks.put(id, ti);
				// free
				else notify = true;
			}
			
			// notify
			if (notify) locks.notifyAll();
		}
	}
	
	/** Releases a lock */
	public void releaseAll(Object object)
	{
		// no lock
		if (object == null) return;
		
		// get current thread
		final Thread ct = Thread.currentThread();

		// prepare
		final Identity id = new Identity(object);
		// Unlike release, this drops the entry whatever its re-entrancy count, so one call undoes
		// any number of nested acquires by this thread.
		final Map locks = this.locks;
		
		// do it
		synchronized (locks)
		{
			// get owner
			ThreadInfo ti = (ThreadInfo) locks.remove(id);
			
			// already freed / not mine?
			if (ti == null) return;
			else if (!ti.equals(ct)) { locks.put(id, ti); return; }
			
			// free
			locks.notifyAll();
		}
	}
	
	/** Releases multiple locks */
	public void releaseAll(Object[] objects)
	{
		// no locks
		if ((objects == null) || (objects.length == 0)) return;
		
		// check if non-null objects are contained
		boolean locked = false;
		for (int i = 0; i < objects.length; i++) if (objects[i] != null) { locked = true; break; }
		if (!locked) return;

		// get current thread
		final Thread ct = Thread.currentThread();

		// prepare
		final Map locks = this.locks;
		
		// do it
		synchronized (locks)
		{
			// free, notify
			boolean notify = false;
			
			// free each lock
			for (int i = 0; i < objects.length; i++)
			{
				// ignore null entries
				Object object = objects[i]; if (object == null) continue;
				
				// prepare
				final Identity id = new Identity(object);
				
				// get owner
				ThreadInfo ti = (ThreadInfo) locks.remove(id);
				
				// already freed / not mine?
				if (ti == null) continue;
				else if (!ti.equals(ct)) { locks.put(id, ti); continue; }
				
				// free
				notify = true;
			}

			// notify
			if (notify) locks.notifyAll();
		}
	}
	
	/** Releases all locks held by this Thread */
	public void releaseAll()
	{
		// empty
		if (locks.isEmpty()) return;
		
		// get current thread
		final Thread ct = Thread.currentThread();

		// do it
		final Map locks = this.locks;
		// Entries are dropped through the values iterator so the map can shrink while it is
		// walked. Waiters for any object share this monitor, so one notifyAll is sent if anything
		// was freed.
		synchronized (locks)
		{
			// free, notify
			boolean notify = false;
			
			// free each lock
			for (Iterator i = locks.values().iterator(); i.hasNext();)
			{
				// get owner
				ThreadInfo ti = (ThreadInfo) i.next();
				
				// mine? free it
				if (ti.equals(ct)) { i.remove(); notify = true; }
			}
			
			// notify
			if (notify) locks.notifyAll();
		}
	}
	
	/** Map key wrapping a lock object so that it is compared by reference */
	private final static class Identity
	{
		/** Referenced object */
		private final Object ref;
		
		/** Constructor */
		public Identity(Object ref) { this.ref = ref; }
		
		/** Returns the reference */
		public final Object getReference() { return ref; }
		
		/** Hash code */
		public int hashCode() { return System.identityHashCode(ref); }
		
		/** Compares this identity with an object */
		public boolean equals(Object object)
		{
			// identical
			if ((object == ref) || (object == Identity.this)) return true;
			
			// distinct classes
			if (!(object instanceof Identity)) return false;
			
			// compare OIDs
			return ((Identity) object).ref == ref;
		}
	}
}

package com.cisco.io;

import java.lang.ref.WeakReference;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Calls all file observers based on the file monitor's changed flag.  Upon a change, or a monitor failure,
 * all observers are notified, and the monitor is then reset.  If at any point in the observer update or
 * failure methods a failure occurs, then it is ignored.
 *
 * @see FileMonitor
 */
final class FileNotificationThread extends Thread
{
  private static int count = 0;

  /**
   * Defaults to 120 s. The property is in seconds, so 30 gives 30000 ms. A missing, non-numeric,
   * zero or negative value keeps the default.
   */
  static long defaultTimeout = 120 * 1000l;

  long timeout;
  private boolean changed = false, failure = false;
  private boolean monitor = true;

  private WeakReference ref = null;

  static
  {
    Long l = (Long) AccessController.doPrivileged(new PrivilegedAction() {
      public Object run()
      {
        return Long.getLong("file.monitoring.interval");
      }
    });

    if (l != null)
    {
      long t = l.longValue() * 1000l;
      if (t > 0)
        defaultTimeout = t;
    }
  }

  public FileNotificationThread(FileMonitor monitor)
  {
    super("File-Notification-" + monitor.file + "-" + (count++));
    this.ref = new WeakReference(monitor);
    this.timeout = defaultTimeout;
    setPriority(4);
    setDaemon(true);
    start();
  }

  public synchronized void kill()
  {
    if (ref != null)
    {
      ref = null;
      notify();
    }
  }

  public synchronized void change()
  {
    changed = true;
    notify();
  }

  /**
   * Also sets changed so waitForChanges returns and the failure is delivered.
   */
  public synchronized void failure()
  {
    failure = true;
    change();
  }

  public synchronized void monitor()
  {
    if (!monitor)
    {
      monitor = true;
      notify();
    }
  }

  public synchronized void pause()
  {
    if (monitor)
    {
      monitor = false;
      notify();
    }
  }

  /**
   * Returns when a change is flagged or the monitor is gone. With a positive timeout it polls
   * hasChanged once per interval.
   */
  private void waitForChanges()
  {
    while (true)
    {
      FileMonitor mon = null;
      synchronized (this)
      {
        // Waits once. monitor(), change() or kill() ends the wait.
        if (!monitor) // pause if not monitoring
        {
          try { wait(); }
          catch (Exception e) {}
        }

        if (changed) // Immediately exit if changed
        {
          changed = false;
          return;
        }
        else if (ref != null) // Get the monitor unless the thread was killed.
        {
          mon = (FileMonitor) ref.get();
        }
      }

      if (mon == null) // Die if the weak reference is null.
        return;

      mon.hasChanged(); // Check if files changed.  Do this outside the lock, just in case
                        // a folder is large.
      mon = null;

      synchronized (this)
      {
        if (changed) // Immediately exit if changed
        {
          changed = false;
          return;
        }
        else
        {
          try { wait(timeout); }
          catch (Exception e) {}
        }
      }
    }
  }

  public void run()
  {
    while (true)
    {
      waitForChanges();

      try
      {
        FileMonitor mon = null;

        // Lock weak reference
        synchronized (this)
        {
          if (ref != null)
            mon = (FileMonitor) ref.get();
        }

        if (mon == null) // If the file monitor is null, then it's been destroyed.  Die!
          return;

        // Read once so the whole pass uses the same value even if failure() is called meanwhile.
        final boolean failure = this.failure;

        // Synchronize on the monitor while notifying, so the monitor
        // is not reset from another call in the meantime.
        synchronized (mon)
        {
          HashSet obs = mon.getObservers(failure);

          if (obs != null)
          {
            // Each update is preceded by a 5 s sleep while the monitor's lock is held. With 3
            // observers, addObserver and similar calls block for about 15 s.
            Iterator i = obs.iterator();
            while (i.hasNext())
            {
              try // For robustness, any listener error is ignored
              {
                if (failure)
                {
                  ((FileObserver) i.next()).failure(null);
                }
                else
                {
                  // Do not update too quickly.
                  try { Thread.sleep(5000); }
                  catch (InterruptedException e) {}
                  ((FileObserver) i.next()).update(null);
                }
              }
              catch (ThreadDeath t) { throw t; }
              catch (OutOfMemoryError t) { throw t; }
              catch (StackOverflowError t) { throw t; }
              catch (Throwable t) {}
            }
          }

          // A fresh snapshot is taken after notifying, so edits the observers made during update
          // are not reported again.
          mon.reset();
          mon.clearChanged();
        }

        // Cleared only after the failure has been delivered.
        if (failure)
          this.failure = false;
        mon = null;
      }
      catch (ThreadDeath t) { throw t; }
      catch (OutOfMemoryError t) { throw t; }
      catch (StackOverflowError t) { throw t; }
      catch (Throwable t) {}
    }
  }
}

package com.cisco.io;

import com.cisco.util.MonitoringNotSupportedException;
import java.util.WeakHashMap;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashSet;
import java.util.Map;

/**
 * FileMonitor class.  For those systems that support file monitoring, native code will be used
 * to monitor the given file for changes.  Upon a change, all registered observers are notified.
 * A thread is run on a given interval checking the file's last modified time and file size.
 * The polling interval is system property dependent.  The default is 120 seconds.  You may set
 * the file.monitoring.interval system property to a value in seconds to change the polling frequency.
 * <p>
 * Files are monitored based on an instance of the file being in question.  As a result, when a file
 * is deleted (or becomes inaccessible), then that file will have to be updated with observers again.
 */
class FileMonitor
{
  private static final Map cache = new WeakHashMap();

  /**
   * Gets an instance of a file monitor.  If it doesn't exist, then it is created.
   * @param file the file to monitor
   * @return a file monitor instance.
   */
  public static synchronized FileMonitor getMonitor(File file)
  {
    // The absolute path is the cache key, so "a.txt" and its absolute form share one monitor.
    file = file.getAbsoluteFile();
    FileMonitor m = findMonitor(file);
    if (m == null)
    {
      m = new FileMonitor(file);
      cache.put(file, m);
    }
    return m;
  }

  /**
   * Finds an instance of a file monitor.  If it doesn't exist, then null is returned.
   * @param file the file to monitor
   * @return a file monitor instance or null.
   */
  public static synchronized FileMonitor findMonitor(File file)
  {
    // The key is made absolute here too, so a relative File finds what getMonitor stored.
    return (FileMonitor) cache.get(file.getAbsoluteFile());
  }

  private HashSet observers = null;
  private FileNotificationThread notify = null;
  private FileMonitorThread monitor = null;
  private boolean changed = false;
  private boolean monitoring = true;
  private boolean existed;
  private long lastModified, lastLength;

  File file;

  private FileMonitor(File file)
  {
    this.file = file;
    reset();
  }

  // Private classes
  private class ResetAction implements PrivilegedAction
  {
    /**
     * Runs under doPrivileged so the file checks use this code's permissions, not the caller's.
     */
    public Object run()
    {
      existed = file.exists();
      lastModified = file.lastModified();
      lastLength = file.length();
      return null;
    }
  }

  void reset()
  {
    AccessController.doPrivileged(new ResetAction());
  }

  protected class NotificationThreadAction implements PrivilegedAction
  {
    public Object run()
    {
      return new FileNotificationThread(FileMonitor.this);
    }
  }

  private class MonitorThreadAction implements PrivilegedAction
  {
    public Object run()
    {
      return new FileMonitorThread(FileMonitor.this);
    }
  }

  /**
   * Both threads are created only once. Later calls just un-pause them.
   */
  protected synchronized void startNotification()
  {
    if (notify == null)
    {
      notify = (FileNotificationThread) AccessController.doPrivileged(new NotificationThreadAction());
      if (FileMonitorThread.supportsMonitoring())
      {
        // Don't poll when native support works.  If it fails, it will
        // poll again.
        notify.timeout = 0;
        monitor = (FileMonitorThread) AccessController.doPrivileged(new MonitorThreadAction());
      }
    }

    notify.monitor();

    if (monitor != null)
      monitor.monitor();
  }

  /**
   * Adds an observer to the file.  A file must have an observer before it is monitored.  Otherwise,
   * it is just a waste of time.  If the platform does not support monitoring, then this method will throw an
   * exception.  In other circumstances, if this file is deleted, then the observer is cleared.
   */
  public synchronized void addObserver(FileObserver obs) throws MonitoringNotSupportedException
  {
    if (obs != null)
    {
      // Once monitoring has failed for good, no new observers are accepted.
      if (!monitoring)
        throw new MonitoringNotSupportedException();

      if (observers == null)
        observers = new HashSet();

      observers.add(obs);
      startNotification();
    }
  }

  /**
   * Removing an observer from this file monitor.  Again, if the observer is the last one, then the
   * update thread is paused.
   */
  public synchronized void removeObserver(FileObserver obs)
  {
    if (obs == null ||
        observers == null)
      return;

    observers.remove(obs);
    // The threads are paused, not killed. The next addObserver resumes them.
    if (observers.isEmpty() && notify != null)
    {
      notify.pause();
      if (monitor != null)
        monitor.pause();
    }
  }

  /** Clears out all observers. */
  public synchronized void clearObservers()
  {
    if (observers == null)
      return;

    observers.clear();
    if (notify != null)
    {
      notify.pause();
      if (monitor != null)
        monitor.pause();
    }
  }

  /**
   * Returns a copy, or null when nothing changed or there are no observers. On failure the set is
   * dropped, so hasObservers turns false and later setChanged calls are ignored.
   */
  protected synchronized HashSet getObservers(boolean failure)
  {
    if (failure || changed)
    {
      HashSet temp = null;
      if (observers != null && !observers.isEmpty())
      {
        // Create a copy of the hashset in case a listener is added while we are still running.
        temp = (HashSet) observers.clone();
        if (failure)
        {
          // No more listeners on failure.
          observers.clear();
          observers = null;
        }
      }
      return temp;
    }
    else return null;
  }

  public synchronized boolean hasObservers()
  {
    return observers != null && !observers.isEmpty();
  }

  /**
   * Clears the "changed" flag.
   */
  synchronized void clearChanged()
  {
    changed = false;
  }

  /**
   * Sets the "changed" flag.  Notifies all observers (if any) of the change.
   */
  protected synchronized void setChanged()
  {
    // Only flag a change if there are any observers.
    if (hasObservers())
    {
      changed = true;
      if (notify != null)
        notify.change();
    }
  }

  /**
   * Does file need an update?  This returns true if the file has already changed, or the last modified
   * date or file size changed.
   *
   * @return true if an update has been signalled to all observers.
   */
  public boolean hasChanged()
  {
    // Compares the saved snapshot with a fresh one. Creation, deletion, a new modified time or a
    // new length each count as a change. Because reset replaces the snapshot, each difference is
    // seen only once. Example: length 100 becomes 120 with the same time, so a change is flagged.
    if (!changed)
    {
      boolean ch = false;
      synchronized (this)
      {
        boolean oldExisted = existed;
        long oldModified = lastModified, oldLength = lastLength;
        reset();

        if (existed) // If they exist on new change.
        {
          if (!oldExisted) // Create a new file.
            setChanged();
          else if (lastModified != oldModified) // Date changed
            setChanged();
          else if (lastLength != oldLength) // File size changed.
            setChanged();
        }
        else if (oldExisted) // Delete the old file.
          setChanged();
      }
    }
    return changed;
  }

  /**
   * Sets a monitoring failure.  If native monitoring is active, it is stopped and polling resumes;
   * otherwise monitoring is marked as failed and observers are notified.
   */
  protected synchronized void setMonitoringFailure()
  {
    // The first failure with native monitoring only falls back to polling. A failure without it
    // ends monitoring and sends failure to the observers.
    if (!monitoring)
      return;

    if (monitor != null)
    {
      // Polling must be turned back on, since startNotification set the timeout to 0.
      notify.timeout = FileNotificationThread.defaultTimeout;
      monitor.kill();
      monitor = null;
    }
    else
    {
      monitoring = false;
      if (notify != null)
        notify.failure();
    }
  }

  public boolean supportsMonitoring()
  {
    return monitoring;
  }

  /**
   * The threads hold this monitor only through weak references, so they never keep it alive. This
   * stops them once it is collected.
   */
  protected void finalize() throws Throwable
  {
    if (notify != null)
    {
      notify.kill();
      notify = null;
    }

    if (monitor != null)
    {
      monitor.kill();
      monitor = null;
    }

    super.finalize();
  }
}

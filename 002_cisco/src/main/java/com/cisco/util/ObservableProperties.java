package com.cisco.util;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Properties whose observers are told of changes. Subclasses call setChanged when the data
 * changed and setMonitoringFailure when it can no longer be watched; a notification thread, holding
 * this object only weakly, then calls update or failure on each observer. Observer errors are
 * ignored.
 */
public abstract class ObservableProperties extends Properties
{
  private transient HashSet observers = null;
  private transient boolean changed = false;
  private transient boolean monitoring = true;
  private transient NotificationThread notify = null;

  public ObservableProperties()
  {
  }

  public ObservableProperties(java.util.Properties defaults)
  {
    super(defaults);
  }

  /** Names the notification thread. */
  protected String getPropertiesName()
  {
    return getClass().getName();
  }

  public synchronized void addObserver(PropertiesObserver o) throws MonitoringNotSupportedException
  {
    if (o != null)
    {
      if (!monitoring)
        throw new MonitoringNotSupportedException();
      if (observers == null)
        observers = new HashSet();
      observers.add(o);
      startNotification();
    }
  }

  public synchronized void removeObserver(PropertiesObserver o)
  {
    if (observers != null)
      observers.remove(o);
  }

  public synchronized void clearObservers()
  {
    if (observers != null)
      observers.clear();
  }

  public synchronized boolean hasObservers()
  {
    return observers != null && !observers.isEmpty();
  }

  /**
   * Returns a copy, or null when nothing changed or there are no observers. On failure the set is
   * dropped, as no more notifications can come.
   */
  protected synchronized HashSet getObservers(boolean failure)
  {
    HashSet temp = null;
    if ((failure || changed) && observers != null && !observers.isEmpty())
    {
      temp = (HashSet) observers.clone();
      if (failure)
        observers = null;
    }
    return temp;
  }

  /** Flags a change, if anyone observes, and wakes the notification thread. */
  protected synchronized void setChanged()
  {
    if (hasObservers())
    {
      changed = true;
      if (notify != null)
        notify.change();
    }
  }

  public boolean hasChanged()
  {
    return changed;
  }

  protected synchronized void setMonitoringFailure()
  {
    if (monitoring)
    {
      monitoring = false;
      if (notify != null)
        notify.change();
    }
  }

  public boolean supportsMonitoring()
  {
    return monitoring;
  }

  protected synchronized void startNotification()
  {
    if (notify == null)
      notify = new NotificationThread(this);
  }

  private void notifyObservers()
  {
    final boolean failure = !monitoring;
    HashSet obs = getObservers(failure);
    synchronized (this)
    {
      changed = false;
    }
    if (obs == null)
      return;
    for (Iterator i = obs.iterator(); i.hasNext(); )
    {
      PropertiesObserver o = (PropertiesObserver) i.next();
      try
      {
        if (failure)
          o.failure(this);
        else
          o.update(this);
      }
      catch (ThreadDeath t) { throw t; }
      catch (Throwable t) {}
    }
  }

  private static final class NotificationThread extends Thread
  {
    private final WeakReference ref;
    private boolean changed = false;

    NotificationThread(ObservableProperties p)
    {
      super("Properties-Notification-" + p.getPropertiesName());
      ref = new WeakReference(p);
      setDaemon(true);
      start();
    }

    synchronized void change()
    {
      changed = true;
      notify();
    }

    public void run()
    {
      while (true)
      {
        synchronized (this)
        {
          // The timed wait lets the thread end once its properties are collected.
          while (!changed && ref.get() != null)
          {
            try { wait(60000); }
            catch (InterruptedException e) { return; }
          }
          changed = false;
        }
        ObservableProperties p = (ObservableProperties) ref.get();
        if (p == null)
          return;
        p.notifyObservers();
        p = null;
      }
    }
  }
}

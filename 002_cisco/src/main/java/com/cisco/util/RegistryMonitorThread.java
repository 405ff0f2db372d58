package com.cisco.util;

import java.lang.ref.WeakReference;
import java.util.Enumeration;

/**
 * Watches the Registry Key of a RegistryProperties by reading its values (and, with watchKeys, its
 * subkey names) every few seconds and calling setChanged when they differ from the last reading.
 * A Registry error ends the watch with setMonitoringFailure. Like FileMonitorThread it holds its
 * properties weakly, and can be paused, resumed and killed.
 */
final class RegistryMonitorThread extends Thread
{
  static final long interval = 5000L;

  private final boolean watchKeys;
  private WeakReference ref;
  private boolean monitor = true;

  RegistryMonitorThread(RegistryProperties props, boolean watchKeys)
  {
    super("Registry-Monitor-" + props.getName() + (watchKeys ? "-tree" : ""));
    this.watchKeys = watchKeys;
    this.ref = new WeakReference(props);
    setPriority(4);
    setDaemon(true);
    start();
  }

  public synchronized void monitor()
  {
    monitor = true;
    notify();
  }

  public synchronized void pause()
  {
    monitor = false;
  }

  public synchronized void kill()
  {
    ref = null;
    notify();
  }

  private String read(RegistryProperties props) throws Exception
  {
    StringBuffer buf = new StringBuffer();
    for (Enumeration e = props.key.valueElements(); e.hasMoreElements(); )
    {
      String name = (String) e.nextElement();
      buf.append(name).append('=').append(props.getProperty(name)).append('\n');
    }
    if (watchKeys)
    {
      for (Enumeration e = props.key.keyElements(); e.hasMoreElements(); )
        buf.append(e.nextElement()).append('\n');
    }
    return buf.toString();
  }

  public void run()
  {
    String last = null;
    while (true)
    {
      RegistryProperties props;
      synchronized (this)
      {
        try
        {
          if (last != null)
            wait(interval);
          while (!monitor && ref != null)
            wait();
        }
        catch (InterruptedException e) { return; }
        props = (ref == null) ? null : (RegistryProperties) ref.get();
      }
      if (props == null)
        return;
      try
      {
        String now = read(props);
        if (last != null && !now.equals(last))
          props.setChanged(watchKeys);
        last = now;
      }
      catch (Exception e)
      {
        props.setMonitoringFailure();
        return;
      }
    }
  }
}

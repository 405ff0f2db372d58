package com.cisco.io;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The file monitor thread monitors a given file or directory for changes.  This thread is created with
 * the given File object.  Native code is used to monitor the file for changes.  This is used by the
 * <code>FileMonitor</code> class to detect changes if the JVM is able to support native monitoring.
 */
final class FileMonitorThread extends Thread
{
  static
  {
    try
    {
      // A load failure is ignored. supportsMonitoring then returns false through
      // UnsatisfiedLinkError.
      System.loadLibrary("CiscoUtil");
    }
    catch (UnsatisfiedLinkError e) {}
  }

  private static int count = 0;

  private final int number = count++;

  private boolean monitor = true;

  private File monitoredFile;
  private File file;
  private long data = 0L;
  private boolean started = false;
  private WeakReference ref = null;

  /**
   * The constructor does not return until run has set started, so the thread is running when
   * startNotification continues.
   */
  public FileMonitorThread(FileMonitor monitor)
  {
    this.ref = new WeakReference(monitor);
    this.file = monitor.file;
    init ();
    setPriority(4);
    setDaemon(true);
    start();

    synchronized (this)
    {
      if (!started) // Wait for thread to start.
      {
        try { wait(); }
        catch (Exception e) {}
      }
    }
  }

  private void init ()
  {
    // Find the nearest existing directory to monitor.
    this.monitoredFile = this.file;
    // Walks up to the nearest existing directory. For a missing /a/b/c.txt with /a/b present, /a/b
    // is watched, and an existing regular file is watched through its parent. If nothing exists,
    // the file itself is used.
    while (this.monitoredFile != null &&
           (!this.monitoredFile.exists() ||
            this.monitoredFile.isFile()))
    {
      this.monitoredFile = this.monitoredFile.getParentFile();
    }

    if (this.monitoredFile == null)
      this.monitoredFile = this.file;

    setName("File-Monitor-" + this.monitoredFile.getPath() + "-" + this.number);

    // Initialize the native monitoring state.
    this.data = init0(this.monitoredFile.getPath(), this.data);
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
   * Clearing ref makes run exit at its next check. The join waits at most 5 seconds.
   */
  public synchronized void kill()
  {
    if (ref != null)
    {
      ref = null;
      notify();
      if (isAlive())
      {
        try { join(5000); }
        catch (InterruptedException e) {}
        if (isAlive())
          stop();
      }
    }
  }

  private synchronized void waitForMonitoring()
  {
    while (!monitor && ref != null)
    {
      try { wait(); }
      catch (Exception e) {}
    }
  }

  /**
   * This runs the monitor to completion.
   */
  public void run()
  {
    while (true)
    {
      // Only the first pass waits for monitor to be true. Later passes do not check pause.
      if (!started) // First run must be done
        waitForMonitoring();

      try
      {
        FileMonitor mon = null;
        synchronized (this) // Lock weak reference
        {
          if (ref != null)
            mon = (FileMonitor) ref.get();
          if (!started)
          {
            started = true;
            notify();// Start up the caller thread
          }
        }

        if (mon == null) // If the file monitor is null, then it's been destroyed.  Die!
          return;
        else mon = null;

        int err = monitor0(monitoredFile.getPath(), data); // Call the native monitor.

        synchronized (this)
        {
          if (ref != null)
            mon = (FileMonitor) ref.get();
          // A nonzero result is treated as a failure. Clearing ref ends this thread.
          if (err != 0)
            ref = null;
        }

        if (mon == null) // If the file monitor is null, then it's been destroyed.  Die!
          return;

        if (err != 0) // Kill monitor thread.  A failure on monitoring was found.
        {
          mon.setMonitoringFailure();
          return;
        }
        else if (file == monitoredFile && file.isDirectory()) // Always a change on single-folder monitoring
          mon.setChanged();
        else
          mon.hasChanged();
        // The native state is set up again after each event before the next wait.
        data = init0(monitoredFile.getPath(), data);
        mon = null;
      }
      catch (ThreadDeath t) { throw t; }
      catch (OutOfMemoryError t) { throw t; }
      catch (StackOverflowError t) { throw t; }
      catch (Throwable t) {}
    }
  }

  /**
   * If monitoring is supported, then returns true.  This requires that the native library be loaded.
   */
  public static boolean supportsMonitoring()
  {
    try
    {
      return supportsMonitoring0();
    }
    catch (UnsatisfiedLinkError e)
    {
      return false;
    }
  }

  public static native boolean supportsMonitoring0();

  private native long init0(String fileMonitor, long data);
  private native void finalize0(String fileMonitor, long data);
  private native int monitor0(String fileMonitor, long data);

  protected void finalize() throws Throwable
  {
    if (monitoredFile != null)
      finalize0(monitoredFile.getPath(), data);
    else
      finalize0(file.getPath(), data);

    super.finalize();
  }
}

package com.cisco.io;

/**
 * Observes changes in a file.  The update and failure methods must be thread-safe.  The argument
 * is always null, but it may be used to notify an observable of affected files.
 */
public interface FileObserver
{
  /**
   * Called on the notification thread while it holds the FileMonitor's lock. That thread always
   * passes null.
   */
  public void update(ObservableFile f);
  public void failure(ObservableFile f);
}

package com.cisco.io;

import com.cisco.util.MonitoringNotSupportedException;

import java.io.File;

/**
 * A File whose observers are told when it is created, deleted, modified or resized. Watching is
 * shared by all ObservableFiles naming the same absolute path (see FileMonitor).
 */
public class ObservableFile extends File
{
  public ObservableFile(String pathname)
  {
    super(pathname);
  }

  public void addObserver(FileObserver obs) throws MonitoringNotSupportedException
  {
    FileMonitor.getMonitor(this).addObserver(obs);
  }

  public void removeObserver(FileObserver obs)
  {
    FileMonitor m = FileMonitor.findMonitor(getAbsoluteFile());
    if (m != null)
      m.removeObserver(obs);
  }
}

package com.cisco.event;

import EDU.oswego.cs.dl.util.concurrent.ClockDaemon;

public class Schedulor extends ClockDaemon {
  
  // return number of tasks waiting to be run
  public int size() {
    // Counts queued tasks in the inherited heap_ without taking a lock.
    return super.heap_.size();
  }
}

package com.cisco.event;

/**
 * An event that runs a Runnable when dispatched (EventQueue.invokeLater/invokeAndWait). With
 * catchExceptions, an Exception thrown by the runnable is kept for getException instead of going
 * to the queue's logger; a lock, if given, is notified once the runnable has finished.
 */
public class InvocationEvent extends Event implements ActiveEvent {

  private final Runnable runnable;
  private final Object lock;
  private final boolean catchExceptions;
  private Exception exception = null;

  public InvocationEvent(Runnable runnable) {
    this(runnable, null, false);
  }

  public InvocationEvent(Runnable runnable, Object lock, boolean catchExceptions) {
    this.runnable = runnable;
    this.lock = lock;
    this.catchExceptions = catchExceptions;
  }

  public void dispatch() {
    try {
      if (catchExceptions) {
        try {
          runnable.run();
        }
        catch (Exception e) {
          exception = e;
        }
      }
      else
        runnable.run();
    }
    finally {
      if (lock != null) {
        synchronized (lock) {
          lock.notifyAll();
        }
      }
    }
  }

  public Exception getException() {
    return exception;
  }

  public String paramString() {
    return "runnable=" + runnable;
  }
}

/*
 * Implements each EventLogger callback as an empty method, so posting, dispatch and error
 * notifications are ignored.
 */
package com.cisco.event;

class NullLogger implements EventLogger {
  public void postingEvent(Event e) {}
  public void postedEvent(Event e) {}

  public void dispatchingEvent(Event e) {}
  public void dispatchedEvent(Event e) {}
  public void dispatchError(Event e, EventListener listener, Throwable tossed){}
  public void dispatchError(ActiveEvent e, Throwable tossed){}
}

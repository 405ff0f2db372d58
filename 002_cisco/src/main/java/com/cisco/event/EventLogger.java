package com.cisco.event;

public interface EventLogger {

  // the event is about to be posted - sent to event queue
  public void postingEvent(Event e);

  // the event has been posted successfully
  public void postedEvent(Event e);
    
  // the event is about to be dispatched to a listener  
  public void dispatchingEvent(Event e);

  
  // the event has been dispatched - this does NOT mean that the listener
  // successfully processed - it means that it happened in terms of asynch
  // processing.
  public void dispatchedEvent(Event e);


  // an exception was thrown on dispatching to a listener
  public void dispatchError(Event e, 
                            EventListener listener, 
                            Throwable tossed);

  /**
   * Error report for an ActiveEvent, which carries no listener argument.
   */
  public void dispatchError(ActiveEvent e, Throwable tossed);
  
}

package com.cisco.event;

import java.util.EventObject;

/**
 * Abstract class for an event object.  Every event that will be
 * queued up and dispatched asynchronously by an
 * <code>EventQueue</code> <b>must</b> extend this class.
 * 
 */
public abstract class Event extends EventObject {
  /**
   * Class constructor.<p>
   */
  public Event() {
    // EventObject throws IllegalArgumentException for a null source, so the shared NULL_SOURCE
    // object stands in for "no source"; the id defaults to 0.
    this(NULL_SOURCE,0);
  }

  public Event(int id) {
    this(NULL_SOURCE,id);
  }

  
  /**
   * Class constructor.<p>
   * @param source an Object
   * @param id an integer
   */
  public Event(final Object source, final int id) {
    super(source);
    this.id = id;
  }

  
  /**
   * Method that returns source of the event.
   * @return <code>Object</code> which is the source of event.
   */
  public final Object getSource() {
    return source;
  }

  
  
  /**
   * Method that returns id associated with the event.
   * @return <code>Int</code> as the id.
   */
  public final int getID() {
    return id;
  }

  /**
   * Returns this when both ids are equal and null otherwise; the other event's class is not
   * compared, and a null argument throws NullPointerException.
   */
  protected Event coalesceEvents(Event event) {
    if( id == event.id)
      return this;
    else
      return null;
  }

  /**
   * The base version throws for every listener, so each event type must override this to deliver
   * itself to the listener types it supports.
   */
  protected void dispatchEvent(EventListener listener,
                               EventListenerMap listenerMap) {
    if (listener == null) {
      throw new IllegalArgumentException("invalid null listener");
    }
    else {
      throw new IllegalArgumentException
        ("invalid listener type: " + listener.getClass().getName());
    }
  }

  /**
   * Called after the dispatch of the event.   This signals to the event
   * that the event has been delivered (and processed by) to all listeners.  
   * Default behavior is to do nothing.
   * @param listenerMap The listener map from where we got listeners.
   */
  protected void dispatchDone(EventListenerMap listenerMap) {
    ;
  }	

  /**
   * Method that returns string representation of the event.
   * @return <code>String</code> the string representation of event.
   */
  public String toString() {
    // Subclasses add detail through paramString rather than overriding this.
    return getClass().getName() +
      "[" + paramString() + "] on " + source;
  }

  
  /**
   * Method that returns string reprentation of event parameters.
   * @return <code>String</code> representation of event parameters.
   */
  public String paramString() {
    return "";
  }

  /**
   * Constant representing a null source object.  Interestingly,
   * <code>null</code> cannot be used as the source of a Java
   * EventObject.
   */
  public static final Object NULL_SOURCE = new Object();

  /**
   * The event's id.  The id is an optional discriminator
   * within a particular class of the event.
   */
  protected int id;
} // end of abstract class Event

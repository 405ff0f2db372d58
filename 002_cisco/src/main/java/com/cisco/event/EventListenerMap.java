package com.cisco.event;

import java.util.Iterator;

/**
 * Abstract class defining an interface for an object that maps
 * the different types of events (classes) and source objects
 * of those events to the listeners for the type of event.
 * <p/>
 * The HashMap used in deriving classes for the Event-to-Listener 
 * mapping contains a Class object as the key (since events do 
 * not have an identifier), and a HashSet which contains the 
 * listeners for that Event type.  Logically, this is:
 * <blockquote><code>
 * [&nbsp;&nbsp;event_class : Set&nbsp;&nbsp;]<br>
 * [&nbsp;&nbsp;event_class : Set&nbsp;&nbsp;]<br>
 * [&nbsp;&nbsp;event_class : Set&nbsp;&nbsp;]<br>
 * etc.<br>
 * </code></blockquote>
 * <br>
 * The outer HashMap of the Event-to-Listener-Set mapping is keyed by 
 * the Class-type of the event since there is no method to retrieve a
 * unique event identifier from the events. 
 * <p/>
 * As an example for one of the events, an internal HashSet for 
 * an event might look like this: 
 * <blockquote><code>
 * [&nbsp;&nbsp;event&nbsp;&nbsp;class&nbsp;&nbsp;:&nbsp;&nbsp;hash&nbsp;&nbsp;key&nbsp;&nbsp;=&nbsp;&nbsp;Class]<br>
 * [&nbsp;&nbsp;listeners&nbsp;&nbsp;:&nbsp;&nbsp;set&nbsp;&nbsp;=&nbsp;&nbsp;HashSet]<br>
 * [&nbsp;&nbsp;{&nbsp;&nbsp;EvList1,&nbsp;&nbsp;...,&nbsp;&nbsp;EvListN&nbsp;&nbsp;}&nbsp;&nbsp;&nbsp;(HashSet)]<br>
 * </code></blockquote>
 * "Dispatching" for an event, then, is constructing and returning 
 * an Iterator for the Set contained within the HashMap (which contains
 * all the listeners for that event).  In other words, all the 
 * listeners are in the set that is associated with that event.
 * <p/>
 * The maintainer of the event queue implementation is free to come up 
 * with their own dispatching mechanism - this can be as elaborate 
 * as desired or as simple as returning this Set (since any modification
 * of the Set from the time the Iterator is returned will throw a
 * ConcurrentModificationException).  That is, if the set for the 
 * event is changed after the Iterator is obtained for a thread, but
 * before the set has been traversed by the Iterator, a 
 * ConcurrentModificationException will be thrown.<br>
 *
 * A deriving class (such as EventListenerMapImpl) should guarantee that
 * a call to get(Event) will return an atomic slice of any of the 
 * listeners registered for that event.  For example, the following sequence 
 * of events could occur:<br>
 * <ol>
 *  <li>Thread 1 calls <code>get(Event)</code> and receives an 
 *    iterator<br>
 *  <li>Thread 2 modifies the set of listeners for that event
 *  <li>Thread 1's Iterator is used for all of the listeners in the set - 
 *    even those added after a dispatch was initiated. 
 * </ol>
 * The only list of listeners that Thread 1 is guaranteed to be able to 
 * traverse will be those listeners that were in the Set at the call to 
 * <code>get(Event)</code>.
 */

public abstract class EventListenerMap {
  
  /**
   * The three wildcards are all null, so passing null for the event class, source or listener
   * means "every" in the remove methods of EventListenerMapImpl; add in that class rejects a null
   * event class for this reason.
   */
  public static final Class ALL_EVENTS = null;
  /**
   * A listener added with ALL_SOURCES is delivered events from any source. This is not
   * Event.NULL_SOURCE: an event built without a source carries NULL_SOURCE, which matches only
   * listeners registered with NULL_SOURCE itself or with no source.
   */
  static public final Object ALL_SOURCES = null;
  /**
   * Used only as a removal wildcard; add never stores a null listener on purpose, and a null
   * listener argument selects the "remove all listeners for a source" paths.
   */
  static public final EventListener ALL_LISTENERS = null;
  
  /** 
   * Method add.<p>
   * @param l an EventListener
   * @param event a Class object
   */
  public abstract void add(final EventListener l, final Class event);
  
  /**
   * Method add.<p>
   * @param l an EventListener object
   * @param event a Class object
   * @param source an Object
   */
  public abstract void add(final EventListener l,
                           final Class event,
                           final Object source);
  
  
  /**
   * Method remove that removes an app-defined listener (an 
   * <code>EventListener</code> object) from the registry.
   * @param l an EventListener
   * @return <code> Boolean </code> denoting whether listener removed.
   */
  public abstract boolean remove(final EventListener l);
  
  
  /**
   * Method remove that removes the app-defined listener that is 
   * in dispatch mode for a particular event.
   *
   * @param l the app-defined listener you want to remove
   * @param event the <code>Class</code> object that corresponds to the 
   *   event 
   * @return <code>boolean</code> that denotes whether the operation
   *   succeeded */
  
  public abstract boolean remove(final EventListener l, final Class event);
  
  
  /**
   * Method remove. <p> 
   *
   * @param l the app-defined listener you want to remove
   * @param event the <code>Class</code> object that corresponds to the 
   *   event 
   * @param source the source of the event
   * @return <code>boolean</code> that denotes whether the operation
   *   succeeded */
  
  public abstract boolean remove(final EventListener l,
                                 final Class event,
                                 final Object source);
  
  /** 
   * Method removeAll that removes all app-defined listeners (<code>EventListener</code>
   * objects) from the registry.
   * @param event the <code>Class</code> object that corresponds to the 
   *   event 
   * @param source the source of the event
   * @return <code>boolean</code> that denotes whether the operation
   *   succeeded */
  
  public abstract boolean removeAll(final Class event, final Object source);
  
  // remove all listeners of a particular source
  public abstract boolean removeAll(final Object source);
  
  
  /**
   * Method get which returns an iterator for an application-defined
   * set of <code>EventListener</code> objects which are in dispatch mode
   * for a particular event.
   *
   * @param e the <code>Event</code> that is to be dispatched   
   */
  protected abstract Iterator get(final Event e);
  
  
} // end of abstract class EventListenerMap

package com.cisco.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>This is the default <code>EventListenerMap</code> implementation which
 * is used if an alternative <code>EventListenerMap</code> is not provided 
 * to the
 * <code>SimpleEventQueue</code>.</p>
 *
 * <p>Adding, removing and looking up listeners is synchronized on the map.</p>
 *
 * @see SimpleEventQueue
 * 
 */

public class EventListenerMapImpl extends EventListenerMap {

  /**
   * Initial capacity for every listener and reference set created here.
   */
  private static final int DEFAULT_SET_SIZE = 12;

  // Map of Class (event's class) : List of the event's class hierarchy
  private final Map event_classes = new HashMap();

  // Map of Class(event's class) : Collection (listeners) - used in dispatch
  private final Map event_map = new HashMap();

  // Map of Class(event's class) : Map of "source" objects and their Collection (listeners)
  private final Map event_source_map = new HashMap();

  // De-reference from an App listener into the list of event classes
  private final Map listener_ref_map = new HashMap();

  /**
   * Holds the Event class, filled on first use by getClassHierarchy. Every write stores the same
   * Class, so concurrent first calls only repeat the lookup.
   */
  static Class eventClassCache;

  //---------------------------------------------------------------------------
  // Map construction
  //---------------------------------------------------------------------------

  /**
   * Method add
   * @param l an <code>EventListener</code> object
   * @param event a <code>Class</code> object
   */
  public void add(final EventListener l, final Class event) {
    // A null source puts the listener in event_map, matched for events from any source.
    add(l,event,ALL_SOURCES); // add with the null source
  }

  /**
   * Method add
   * @param l an <code>EventListener</code> object
   * @param event a <code>Class</code> object
   * @param source the source launching the event
   */
  public synchronized void add(final EventListener l,
                               final Class event,
                               final Object source) {
    // null is the ALL_EVENTS wildcard in remove, so it cannot serve as a registration key.
    if( event == null)
      throw new NullPointerException("event cannot be null");

    // To add a listener, we add the listener's Event Class "event" :
    //  "l" mapping into the "event_map" map AND
    // add an appropriate reference of the "l" to "event" mapping in the
    //   "listener_ref_map"

    if( source == ALL_SOURCES ) { // find the Set of listeners for this event
      Set set = (Set)event_map.get(event);
      if( set == null) {
        set = new HashSet(DEFAULT_SET_SIZE);
        event_map.put(event,set);
      }
      // Set semantics: adding the same listener twice for one event and source keeps one entry.
      set.add(l);
    } else { // it's a specific source  ( a source != null *)
      // Source keys are looked up with HashMap, so the source's equals and hashCode decide
      // matching in get.
      Map source_map = (Map)event_source_map.get(event); // map of event_source : Collection
      if( source_map == null ) { // first specific source for event
        source_map = new HashMap();
        Set set = new HashSet(DEFAULT_SET_SIZE);
        set.add(l);
        source_map.put(source,set);
        event_source_map.put(event,source_map);
      } else { // a subsequent event_source
        Set set = (Set) source_map.get(source);
        if (set == null) {
          set = new HashSet(DEFAULT_SET_SIZE);
          source_map.put(source, set);
        }
        set.add(l);
      }
    }

    // result is either event_map[event]= HashSet, or
    //  event_source_map[event] = HashMap[source] = HashSet

    Set ref_set = (Set)listener_ref_map.get(l); // find the reference list for the listener
    if( ref_set == null ) {
      ref_set = new HashSet(DEFAULT_SET_SIZE); // It doesn't exist, so add one
      listener_ref_map.put(l,ref_set); // create the ref_set for the listener
    }
    // EvListenerKeyRef keeps Object identity equality, so every add records a new reference, even
    // for a pair already recorded.
    EvListenerKeyRef ref = new EvListenerKeyRef(event, source);
    ref_set.add(ref); // record the (event, source) pair the listener was added with
  }


  //---------------------------------------------------------------------------
  // Map destruction (listener removal for dispatch)
  //---------------------------------------------------------------------------

  /**
   * Method remove.
   * @param l an <code>EventListener</code> object
   * @return boolean
   */
  public boolean remove(final EventListener l) {
    // Case II with ALL_EVENTS: removes the listener from every event and source it was added with.
    return remove(l,ALL_EVENTS,ALL_SOURCES);
  }

  /**
   * Method remove.
   * @param l an <code>EventListener</code> object
   * @param event a <code>Class</code> object
   * @return boolean
   */
  public boolean remove(final EventListener l, final Class event) {
    return remove(l,event,ALL_SOURCES);
  }

  /**
   * Method removeAll.
   * @param event a <code>Class</code> object
   * @param source an <code>Object</code>
   * @return boolean
   */
  public boolean removeAll(final Class event, final Object source) {
    // Case III. A null source matches none of the cases in remove, so that call removes nothing
    // and returns false.
    return remove(ALL_LISTENERS,event,source);
  }

  /**
   * Method removeAll.
   * @param source an <code>Object</code>
   * @return boolean
   */
  public boolean removeAll(final Object source) {
    // Case III with ALL_EVENTS: removes every listener registered for this exact source under any
    // event class.
    return remove(ALL_LISTENERS,ALL_EVENTS,source);
  }

  /**
   * Method remove.
   * @param l an <code>EventListener</code> object
   * @param event a <code>Class</code> object
   * @param source an <code>Object</code>
   * @return boolean
   */
  public synchronized boolean remove(final EventListener l,
                                     final Class event,
                                     final Object source) {


    // Case I:  Listener is specified AND  existing Source is specified AND
    //          Event is specified
    // <l,e,s>
    // e.g. remove(MyFrame_AnimListener, FrameEvent.Class, MyFrameObject)
    //      remove(MyFrame_AnimListener, <event_class>,    <specified source>)

    boolean removed = false;

    Set ref_set = null;

    // All three arguments given; sources and event classes are compared by identity against the
    // recorded references.
    if( l != ALL_LISTENERS && source != ALL_SOURCES &&  event != ALL_EVENTS ) {
      // Get all listeners associated with the "l"
      ref_set = (Set)listener_ref_map.get(l); // could be in 1..N places in event_map
      if( ref_set == null ) // does not exist
        return false;
      // ref_set is a list/set of EvListenerKeyRef (event,source) objects
      // see if there is a match to the desired {l, event, source}
      Iterator ilref = ref_set.iterator();
      while(ilref.hasNext() ) { // scan the reference set
        EvListenerKeyRef ref_obj = (EvListenerKeyRef) ilref.next();
        Object l_source = ref_obj.getEventSource();
        Class l_event = ref_obj.getEventClass();
        if( l_source == source && event == l_event) { // exact match - remove
          if( source == null ) { // a "global" source
            Set set = (Set)event_map.get(l_event);
            if( set != null ) {
              removed = set.remove(l) || removed;
            }
          } else { // it's a (specific != null) source
            Map source_map = (Map) event_source_map.get(l_event);
            if( source_map != null ) {
              Set set = (Set)source_map.get(l_source);
              if( set != null ) {
                removed = set.remove(l) || removed;
                // An empty per-source set is dropped so get and case III find no empty entry for
                // that source.
                if( set.size() == 0) // remove the collection
                  source_map.remove(l_source);
              }
            }
          }
          // The reference is kept if no listener has been removed from the map.
          if( removed ) // did remove a listener so remove the reference
            ilref.remove();
          // Removing from listener_ref_map is allowed here because the loop iterates ref_set, not
          // that map.
          if( ref_set.size() == 0)
            listener_ref_map.remove(l); // "l" has no other event listeners
        }
      } // end of while - through set of event_source pairs for the "l" listener
    } // end of case I

    // Case II:  Listener is specified AND source is ALL_SOURCES
    // <l,[e],null>


    if( l != ALL_LISTENERS && source == ALL_SOURCES ) { // "l" must be specified
      // Get all listeners associated with the "l"
      ref_set = (Set)listener_ref_map.get(l); // could be in 1..N places in event_map
      if( ref_set == null ) // does not exist
        return false;
      // ref_set is a list/set of EvListenerKeyRef (event,source) objects
      // see if there is a match to the desired {l, event, source}
      Iterator i = ref_set.iterator();
      while(i.hasNext() ) { // for the "l" look at the specific events it listens to
        EvListenerKeyRef ref_obj = (EvListenerKeyRef) i.next();
        Object l_source = ref_obj.getEventSource();
        Class l_event = ref_obj.getEventClass(); //
        // Now if a source of "null" is specified as l_source, then we are
        // assuming a  match with the "event"- i.e. unspecified source as a match on this event.
        // (remove "l" in the event_map on "event")
        // Otherwise it's a non-null source and we'll match on that in the
        // event_source_map.

        boolean matched = false; // this reference names the requested event
        if( l_source == null && ( event == l_event || event == ALL_EVENTS ) ) { // a "global" source
          matched = true;
          Set set = (Set)event_map.get(l_event);
          if( set != null ) {
            removed = set.remove(l) || removed;
          }
        }
        if( l_source != null ) { // a listener that was registered with a source
          // This amounts to "remove on event" if event != ALL_EVENTS
          // Remove on source for all events
          // The only constraint is that the l_source != null && event==l_event||event==ALL_EVENTS
          if( event == l_event || event == ALL_EVENTS ) {
            matched = true;
            Map source_map = (Map) event_source_map.get(l_event);
            if (source_map != null) {
              Set set = (Set) source_map.get(l_source);
              if (set != null) {
                removed = set.remove(l) || removed;
                if( set.size() == 0) // remove the collection
                  source_map.remove(l_source);
              }
            }
          } // end if appropriate L-event to e-event specified

        }
        if( matched && removed ) // did remove a listener
          i.remove();
        if( ref_set.size() == 0)
          listener_ref_map.remove(l);
      } // end of plowing through the explicitly registered events for "l"
    } // end of case II


    // Case III:  Listener is NULL AND Source is specified, Event may be specified
    // <null,[e],s>
    if( l == ALL_LISTENERS && source != ALL_SOURCES ) {
      // In this case, if "event" is specified, then we're looking for
      // all listeners registered with (e,s)
      if( event == ALL_EVENTS) { // general: all <null,*,s>
        // remove all listeners with a specified source (all events)
        // all <null, *, s> - must match on "source" only in the event_source_map
        // for the event.
        Set key_set = event_source_map.keySet();
        // Only the inner source maps are changed below, so this key iterator over event_source_map
        // stays valid.
        Iterator ils = key_set.iterator();
        while(ils.hasNext()) { // for each event in the map which is keyed by class
          Class l_event = (Class)ils.next();  // get the next event
          Map source_map = (Map)event_source_map.get(l_event); // map of all sources
          Set source_set = (Set)source_map.get(source); // set of listeners
          if( source_set != null ) { // we have a match so remove
            Iterator il = source_set.iterator();  // for the set of listeners
            while( il.hasNext() ) { // remove them all
              EventListener ler = (EventListener) il.next();
              // add always records a reference set for a listener, so every listener found in a
              // source set has one.
              ref_set = (Set)listener_ref_map.get(ler); // get back the reference list
              Iterator ilref = ref_set.iterator();
              boolean matched = false;
              while(ilref.hasNext() ) {
                EvListenerKeyRef ref = (EvListenerKeyRef)ilref.next();
                if( ref.getEventClass() == l_event && ref.getEventSource() == source ) {
                  ilref.remove(); // remove from the ref
                  matched = true;
                  removed=true;
                }
              }
              // Removal goes through the iterator; removing from source_set directly would throw
              // ConcurrentModificationException on the next step.
              if( matched ) // a listener leaves the set only once
                il.remove();
              if( ref_set.size() == 0) // i don't have it anymore either
                listener_ref_map.remove(ler);
            } // end removing all the listeners registered for "source" for the "l_event"
            // Drops the source key once its last listener has left.
            if( source_set.size() == 0)
              source_map.remove(source);
          }
        } // end of looking at all events the source registered
      } // end of all <null,*,s>
      else { // e is specified so match the listeners registered for that source
        // event event specified, so get source map
        Map source_map = (Map)event_source_map.get(event); // map of all sources
        // An event class with no source-specific registrations has no source map.
        Set source_set = (source_map == null) ? null : (Set)source_map.get(source); // set of listeners
        if( source_set != null ) { // we have a match so remove
          Iterator il = source_set.iterator();  // for the set of listeners
          while( il.hasNext() ) { // remove them all
            EventListener ler = (EventListener) il.next();
            ref_set = (Set)listener_ref_map.get(ler); // get back the reference list
            // Only references are removed in this loop; the listener stays in source_set until the
            // clear below, because source_set is being iterated.
            Iterator ilref = ref_set.iterator();
            while(ilref.hasNext() ) {
              EvListenerKeyRef ref = (EvListenerKeyRef)ilref.next();
              if( ref.getEventClass() == event && ref.getEventSource() == source ) {
                removed = true;
                ilref.remove(); // remove from the ref
              }
            }
            if( ref_set.size() == 0) // i don't have it anymore either
              listener_ref_map.remove(ler);
          } // end removing all the listeners registered for "source" for the "l_event"
          // The whole listener set for (event, source) is removed at once after its references are
          // updated.
          source_set.clear();
          source_map.remove(source);
        } // end if there was an event_source_set
      } // end of specific <null,e,s>
    } // end of <null,[e],s> matching

    // True if any case removed at least one listener or reference.
    return removed;
  }

  //---------------------------------------------------------------------------
  // Map destruction - END
  //---------------------------------------------------------------------------


  /**
   * Returns an iterator over a copy of the listeners registered for the
   * event's class hierarchy, either without a source or with the event's
   * source.  Later changes to the map do not affect the returned iterator.
   *
   * @param e an Event object
   * @return Iterator for listeners
   */
  protected synchronized Iterator get(final Event e) {

    // The event's class first, then its superclasses up to but not including Event, so a listener
    // for a superclass also receives subclass events.
    List eventSet = getEventKeys(e);

    // returned object
    Set set = new HashSet(DEFAULT_SET_SIZE);

    // Now add the listeners for each class in the hierarchy to the returned set.
    Object source = e.getSource();
    Iterator i = eventSet.iterator();
    while (i.hasNext()) {
      Class event_class = (Class)i.next();
      Set s = (Set)event_map.get(event_class);
      if (s != null) // add it in if it was registered without a source
        set.addAll(s);
      Map source_map = (Map)event_source_map.get(event_class);
      if( source_map != null) {
        // Listeners registered for another source are never returned, and an event carrying
        // NULL_SOURCE matches only listeners registered with that object.
        Set ssource = (Set)source_map.get(source);
        if (ssource != null) // add it in if registered with a matching source
          set.addAll(ssource);
      }
    }

    return set.iterator();
  }


  /////////////
  //
  // Event -> EventSet mapping
  //
  ////////////




  /**
   * Looks up the event's class and its superclasses below
   * <code>Event</code>, caching the list per event class.
   *
   * @param e an event object
   * @return List of event classes
   */
  protected List getEventKeys(final Event e) {
    // First get a list of hash keys in the map
    Class clazz = (e != null ? e.getClass() : null);
    // Cached per concrete class. This method does not lock on its own; get calls it while holding
    // the lock. The cached list is returned as is, so callers must not modify it. A null event
    // caches an empty list under the null key.
    List set = (List)event_classes.get(clazz);

    if (set == null) {
      set = new ArrayList(5);
      if (e != null)
        getClassHierarchy(clazz, set);
      event_classes.put(clazz, set);
    }
    return set;
  }

  /**
   * For C extends B extends Event, the list becomes [C, B]. The do-while adds the starting class
   * before the first check, which relies on it being a strict subclass of Event.
   */
  private final void getClassHierarchy(Class clazz, final List set) {
    do {
      set.add(clazz);
      clazz = clazz.getSuperclass();
    } while (clazz != (eventClassCache != null ? eventClassCache 
                       : (eventClassCache = classForName("com.cisco.event.Event"))));
  }
    
  ////////////
  //
  //  Utility functions
  //
  ////////////

  public void printMap() {
    // Debug output to standard out; it reads the maps without taking the lock.
    System.out.println("event_map " + event_map);
    System.out.println("event_source_map " + event_source_map);
    System.out.println("listener_ref_map " + listener_ref_map);
    Set key_set = listener_ref_map.keySet();
    Iterator key = key_set.iterator();
    while( key.hasNext() ) {
      Set ref_set = (Set)listener_ref_map.get(key.next());
      Iterator i = ref_set.iterator();
      while(i.hasNext() ) { // scan the reference set
        EvListenerKeyRef ref_obj = (EvListenerKeyRef) i.next();
        Object l_source = ref_obj.getEventSource();
        Class l_event = ref_obj.getEventClass();
        System.out.println("l_source: " + l_source + "l_event: " + l_event);
      }
    }
  }


  /**
   * Debug output of map and set sizes; it reads the maps without taking the lock.
   */
  public void sizeMap() {
    System.out.println(" ---- calculating size of EventListenerMap -------\n");
    System.out.println("event_map size: " + event_map.size());
    Set key_set0 = event_map.keySet();
    Iterator key0 = key_set0.iterator();
    while (key0.hasNext()) {
      Set ev_set = (Set)event_map.get(key0.next());
      System.out.println("---event_map_set size: " + ev_set.size());
    }
    System.out.println("event_source_map size: " + event_source_map.size());
    Set key_set = event_source_map.keySet();
    Iterator ils = key_set.iterator();
    while (ils.hasNext()) { // for each event in the map which is keyed by class
      Class l_event = (Class)ils.next();  // get the next event
      Map source_map = (Map)event_source_map.get(l_event); // map of all sources
      Set key_set_source = source_map.keySet();
      System.out.println("---source_map size: " + key_set_source.size());
    }
    System.out.println("listener_ref_map size: " + listener_ref_map.size());
    Set key_set2 = listener_ref_map.keySet();
    Iterator key = key_set2.iterator();
    while( key.hasNext() ) {
      Set ref_set = (Set)listener_ref_map.get(key.next());
      System.out.println("---ref_set size: " + ref_set.size());
    }
  }

  void ll(final int obj) {System.out.println("debug: " + obj );}


  ////////////
  //
  // Class to hold the event to source reference
  //
  ///////////

  private class EvListenerKeyRef {

    // event (class) : source where the source is an object or "null" if it's a
    // global event from any source
    private Class _event;
    /**
     * null when the listener was added for any source.
     */
    private Object _source; // this can be a "null" object if none was given

    EvListenerKeyRef(final Class event, final Object source) {
      _event = event;
      _source = source;
    }

    Class getEventClass() { return _event; }
    Object getEventSource(){ return _source; }

  }

  /**
   * The checked ClassNotFoundException becomes an Error, so callers need no catch clause.
   */
  static Class classForName(final String className) {
    try {
      return Class.forName(className); // return the class object
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()); // map to a linkage error
    }
  }
}

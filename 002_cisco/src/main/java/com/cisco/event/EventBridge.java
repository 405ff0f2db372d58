package com.cisco.event;

/**
 * Class that provides <code>public</code> access to
 * the dispatching of an event, enabling an event queue
 * outside the <code>com.cisco.event</code> package to
 * dispatch events.
 * 
 */

// this class is required because the Event.dispatchEvent(EventListener, EventListenerMap)
// method's visibility is <code>protected</code>.  This class provides
// <code>public</code> access to that method so that it
// can be used by the event queue implementation.
public final class EventBridge {
  /**
   * Public pass-through to the protected Event.dispatchEvent; any exception it throws, such as
   * IllegalArgumentException for an unsupported listener, reaches the caller unchanged.
   */
  public void dispatchEvent(final Event theEvent,
                            final EventListener el,
                            final EventListenerMap listenerMap)
  throws IllegalArgumentException {
    // call through to the protected method of the event
    theEvent.dispatchEvent(el, listenerMap);
  }

}

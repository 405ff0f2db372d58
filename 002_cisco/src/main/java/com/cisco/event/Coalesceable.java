package com.cisco.event;

/**
 * An indication that an event can be coalesced with this event. An event
 * can be coalesced when a coalesceable event is inserted into the queue
 * and a dispatchable event with the same event id that has not begun
 * dispatching is available.
 * <p>
 * If an event queue implementation uses a dispatch object to hold the
 * actual event dispatched, that object contains a reference to the most
 * recent event that was queued and coalesced with other events.
 *
 */
public interface Coalesceable {

} // interface Coalesceable

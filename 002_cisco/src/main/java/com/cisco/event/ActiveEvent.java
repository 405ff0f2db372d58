package com.cisco.event;

/**
 * This interface is to be implemented by events that wish to dispatch
 * themselves.
 * <p>
 * Instances of all classes that implement this interface that
 * are inserted into an event queue will have their <tt>dispatch()</tt>
 * method called. This is different than the way most
 * events are dispatched which results in all registered listeners
 * of the specific event having their handler methods called.
 *
 * @see EventQueue#invokeLater(Runnable)
 * @see EventQueue#invokeAndWait(Runnable)
 */
public interface ActiveEvent {

	/**
	 * Dispatches this event.
	 */
	public void dispatch();

} // interface ActiveEvent

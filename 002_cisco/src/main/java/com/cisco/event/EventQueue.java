package com.cisco.event;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * Interface definition for an event queue.
 * 
 */
public interface EventQueue {

  // Method to set logger.
  public void setLogger(EventLogger logger);

  // return the number of Items in the Queue, both pending and active, but 
  // not counting evens currently being dispatched. 
  public int size();

  /**
   * @return true if the caller is the dispatch thread, false otherwise
   */
  public boolean isDispatchThread();
  
   
  //////////// 
  /**
   * add an event listener for an event class from any source
   */
  public void addEventListener(EventListener l, Class event);

  
  // add an event listener that is listening for a specific source object   
  public void addEventListener(EventListener l, Class event, Object source);
  
  // remove the listener for all events and sources
  // returns true if something was removed
  public boolean removeEventListener(EventListener l);

  /**
  * remove events listener for a specific event
  */
  public boolean removeEventListener(EventListener l, Class event); 


  // remove the listener only for that specific event with the specific source
  // returns true if something was removed
  public boolean removeEventListener(EventListener l, Class event, Object source);


  /**
   * Remove all listeners for this application-defined event
   * registered with the given source.
   *
   * @param event the <code>Class</code> of the Event that you want to
   *   remove the listeners for
   * @param source the source's Object of the Event
   */

  public boolean removeAllEventListeners(Class event, Object source);

  // remove all listeners with a specified source object regardless of the
  // event - essentially <null, null, s> - and that's all
  public boolean removeAllEventListeners(Object source);

  //////
  // Methods that affect a change in the event queue - these are the external
  // methods that show an application how to interact with an event queue.
  //////
  
  /**
   * Method to post the <code>Event</code> to the queue.
   */

  public void postEvent(Event e);

  /**
   * place an event in the queue, but don't let it be eligible to be
   * processed until at least <code>delayTime</code> milliseconds from now.
   *
   *
   * @param e - the event
   * @param delayTime - the delay (in ms) relative to the current system time.
   */
  
  public void scheduleEvent(Event e, long delayTime);

  /**
   * place an event in the queue, but don't let it be eligible to be
   * processed until at least the date/time given. If the date is before the
   * current time, then it behaves the same as postEvent
   */
  
  public void scheduleEvent(Event e, Date delayTime);

  /**
   * Cause <code>run</code> to be executed asynchronously on the dispatch
   * thread.  The difference between this and <code>invokeAndWait</code>
   * is that <code>invokeLater</code> doesn't wait until <code>runnable</code>
   * has been executed before returning to the caller.
   *
   * @param runnable - the <code>Runnable</code> whose <code>run</code>
   *    method will be executed on the dispatching thread.
   *
   * @see #invokeAndWait
   */

  public void invokeLater(Runnable runnable);

  /**
   * Cause <code>run</code> to be executed synchronously on the dispatch
   * thread. This call blocks until <code>run</code> has been executed.
   * If the caller is on the dispatch thread, then <code>run</code> is
   * run synchronously AND inline.    
   * If the caller is not on the dispatch thread, or a dispatch thread
   * has not yet been created, then it is queued up for the dispatch
   * and the caller will block until the execution of <code>run</code>
   * <b>completes</b>.    If an exception occurs while running the
   * Runnable, the Exception will be caught and returned.   
   *
   * @param runnable - the <code>Runnable</code> whose <code>run</code>
   *    method will be executed on the dispatching thread, either
   *    inline or via a queue based on the calling thread.
   * @throws InterruptedException - the exception thrown by a wait or
   *    by a thread interrupt via <code>interrupt</code>.
   * @throws InvocationTargetException - if a run time exception
   * occured while the <code>run</code> method of <code>runnable</code>
   * was being executed.  The <code>getCause()</code> method can be used
   * to get the exception that was thrown during the execution.
   */

  public void invokeAndWait(Runnable runnable) throws InterruptedException,
    InvocationTargetException;
}

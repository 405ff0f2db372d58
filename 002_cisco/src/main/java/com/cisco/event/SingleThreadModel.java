package com.cisco.event;

/**
 * Declares no methods and only marks a type. Implementing it asserts that the type's methods are
 * called from one thread. Any synchronization skipped on that basis is correct only while the
 * implementer keeps that promise; otherwise shared data can be corrupted.
 */
public interface SingleThreadModel {
  
  /**
   * <p>This interface is for marker whereby Objects which declare 
   * themselves as this type are gaurenteed that their methods will
   * be called from a single thread. If defining an Listener which
   * is not being only called on the EventQueue's dispatch thread,
   * then this interface can be implemented to denote that.</p>
   *
   * <p>This can be used if a subclass wants to be exposed
   * directly to outside methods, and so they call it directly,
   * and not through the event queue, but an internal process
   * that can be exposed wants to do it through the event
   * queue. Implementing this interface can add some 
   * performance by avoiding some syncronization overhead that
   * would occur otherwise.</p>
   * 
   * <p>It could also be used if a particular class does not like
   * threads and just doesn't want to deal, but does no 
   * appreciate being put on the eventqueue thread. Again 
   * implementing this interface would expose some performace
   * opportunities.</p>
   *
   */
  
  /* 
   * operationally, this is just a marker interface that 
   * subsequent code can look for to denote that it is 
   * perfectly OK. Incorrect application of this
   * will cause data to get corrupted. That is, this is
   * the safety valve that is avaiable to applications
   * to pop if they want to save some cycles if they treat
   * their own syncronization.
   */
}

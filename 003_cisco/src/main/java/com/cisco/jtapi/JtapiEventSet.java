/*
 * Declares a contract that returns event groups as untyped Object arrays, one method per category.
 */
package com.cisco.jtapi;

public interface JtapiEventSet {
  /**
   * Each method takes the same boolean, and what it changes is left entirely to the implementing
   * class.
   */
  public Object[] getCallControlEvents       (boolean deferStateTransitions);
  public Object[] getCallCenterEvents        (boolean deferStateTransitions);
  public Object[] getCoreEvents              (boolean deferStateTransitions);
  public Object[] getCallCtlCallCenterEvents (boolean deferStateTransitions);
  public Object[] getAllEvents               (boolean deferStateTransitions);
}

package com.cisco.jtapi;

/**
 * Base Capabilities class for
 * other Capability classes to extend.
 *
 */

 public abstract class Capabilities {

  /**
   * An indication of whether or not the JTAPI object is capable
   * of being observed.
   */
  boolean isObservable;

  /**
   * Observability is fixed here. There is no setter, so subclasses choose it once through this
   * constructor.
   */
  Capabilities(boolean isObservable) {
  	this.isObservable = isObservable;
  }

  /**
   * Provides an indication of whether or not the JTAPI object is capable
   * of being observed.
   * @return the value given at construction.
   */
  public boolean isObservable() {
    return isObservable;
  }
}

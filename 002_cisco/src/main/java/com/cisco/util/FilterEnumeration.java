/*
 * hasMoreElements reads ahead into next and sets ready; nextElement hands that element over and
 * clears ready, both locked on this.
 */
package com.cisco.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Passes on what the filter makes of each element, skipping those it rejects.
 */
public class FilterEnumeration implements Enumeration
{
  private final Enumeration e;
  private final Filter filter;
  private Object next;
  private boolean ready = false;

  public FilterEnumeration(Enumeration e, Filter filter)
  {
    this.e = e;
    this.filter = filter;
  }

  public synchronized boolean hasMoreElements()
  {
    // A null from the filter still counts as an element, so ready, not next, marks one in hand.
    while (!ready && e.hasMoreElements())
    {
      next = filter.filter(e.nextElement());
      ready = next != Filter.INVALID_OBJECT;
    }
    return ready;
  }

  public synchronized Object nextElement()
  {
    if (!hasMoreElements())
      throw new NoSuchElementException("Filter Enumeration");
    // Clearing ready makes the next call read on; clearing next drops this object's hold on the
    // element.
    ready = false;
    Object o = next;
    next = null;
    return o;
  }
}

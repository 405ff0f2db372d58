package com.cisco.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Passes on what the filter makes of each element, skipping those it rejects. remove goes to the
 * wrapped iterator and is allowed until hasNext has looked past the element returned last.
 */
public class FilterIterator implements Iterator
{
  private final Iterator i;
  private final Filter filter;
  private Object next;
  private boolean ready = false;
  private boolean removable = false;

  public FilterIterator(Iterator i, Filter filter)
  {
    this.i = i;
    this.filter = filter;
  }

  public boolean hasNext()
  {
    while (!ready && i.hasNext())
    {
      removable = false;
      next = filter.filter(i.next());
      ready = next != Filter.INVALID_OBJECT;
    }
    return ready;
  }

  public Object next()
  {
    if (!hasNext())
      throw new NoSuchElementException("Filter Iterator");
    ready = false;
    removable = true;
    Object o = next;
    next = null;
    return o;
  }

  public void remove()
  {
    if (!removable)
      throw new IllegalStateException("Filter Iterator");
    removable = false;
    i.remove();
  }
}

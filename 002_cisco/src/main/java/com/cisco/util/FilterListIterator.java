package com.cisco.util;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A FilterIterator in both directions. hasNext and hasPrevious move the wrapped iterator past the
 * rejected elements, so remove and set are allowed only right after next or previous. Indexes
 * are those of the wrapped list.
 */
public class FilterListIterator implements ListIterator
{
  private final ListIterator i;
  private final Filter filter;
  private boolean last = false;

  public FilterListIterator(ListIterator i, Filter filter)
  {
    this.i = i;
    this.filter = filter;
  }

  public boolean hasNext()
  {
    while (i.hasNext())
    {
      last = false;
      if (filter.filter(i.next()) != Filter.INVALID_OBJECT)
      {
        i.previous();
        return true;
      }
    }
    return false;
  }

  public boolean hasPrevious()
  {
    while (i.hasPrevious())
    {
      last = false;
      if (filter.filter(i.previous()) != Filter.INVALID_OBJECT)
      {
        i.next();
        return true;
      }
    }
    return false;
  }

  public Object next()
  {
    if (!hasNext())
      throw new NoSuchElementException("Filter List Iterator");
    last = true;
    return filter.filter(i.next());
  }

  public Object previous()
  {
    if (!hasPrevious())
      throw new NoSuchElementException("Filter List Iterator");
    last = true;
    return filter.filter(i.previous());
  }

  public int nextIndex()
  {
    return i.nextIndex();
  }

  public int previousIndex()
  {
    return i.previousIndex();
  }

  public void remove()
  {
    if (!last)
      throw new IllegalStateException("Filter List Iterator");
    last = false;
    i.remove();
  }

  public void set(Object o)
  {
    if (!last)
      throw new IllegalStateException("Filter List Iterator");
    i.set(o);
  }

  public void add(Object o)
  {
    last = false;
    i.add(o);
  }
}

package com.cisco.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Enumeration read as an Iterator. Removal is not supported.
 */
public class EnumerationIterator implements Iterator
{
  private final Enumeration e;

  public EnumerationIterator(Enumeration e)
  {
    this.e = e;
  }

  public boolean hasNext()
  {
    return e.hasMoreElements();
  }

  public Object next()
  {
    return e.nextElement();
  }

  public void remove()
  {
    throw new UnsupportedOperationException("Enumeration Iterator");
  }
}

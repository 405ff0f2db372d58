package com.cisco.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Copies what is left of an iterator when built, so it can be read after the source changes or
 * its lock is released, and serialized. Removal is not supported.
 */
public class SerializableIterator implements Iterator, Serializable
{
  private final ArrayList objects = new ArrayList();
  private int index = 0;

  public SerializableIterator(Iterator i)
  {
    while (i.hasNext())
      objects.add(i.next());
  }

  public synchronized boolean hasNext()
  {
    return index < objects.size();
  }

  public synchronized Object next()
  {
    if (!hasNext())
      throw new NoSuchElementException("Serializable Iterator");
    return objects.get(index++);
  }

  public void remove()
  {
    throw new UnsupportedOperationException("Serializable Iterator");
  }
}

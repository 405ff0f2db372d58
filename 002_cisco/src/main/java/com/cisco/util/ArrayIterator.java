/*
 * Iterates an array's elements in order, skipping null slots, under the same rules as
 * ArrayEnumeration; removal is not supported.
 */
package com.cisco.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator implements Iterator, Serializable
{
  private final Object[] objects;
  private int index;

  private ArrayIterator()
  {
    objects = null;
  }

  public ArrayIterator(Object[] objects)
  {
    this.objects = objects;
    this.index = 0;
  }

  public final synchronized boolean hasNext()
  {
    if (objects != null)
    {
      for ( ; index<objects.length && objects[index]==null; index++)
      { }

      if (index < objects.length)
        return true;
    }

    return false;
  }

  public final Object next()
  { 
    // hasNext moves index past nulls before the read, so next never returns null.
    if (!hasNext())
      throw new NoSuchElementException("Array Iterator");

    return objects[index++];
  }

  public void remove()
  {
    // Always throws, whatever the iteration state.
    throw new IllegalStateException("Array Iterator");
  }
}

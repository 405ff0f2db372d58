/*
 * Enumerates an array's elements in order, skipping null slots; a null array enumerates nothing.
 */
package com.cisco.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class ArrayEnumeration implements Enumeration, Serializable
{
  private final Object[] objects;
  private int index;

  private ArrayEnumeration()
  {
    objects = null;
  }

  public ArrayEnumeration(Object[] objects)
  {
    this.objects = objects;
    this.index = 0;
  }

  public final synchronized boolean hasMoreElements()
  {
    if (objects != null)
    {
      // Advances index past null slots, so after a true result index points at the element that
      // nextElement will return.
      for ( ; index<objects.length && objects[index]==null; index++)
      { }
  
      if (index < objects.length)
        return true;
    }

    return false;
  }

  public final synchronized Object nextElement()
  {
    if (!hasMoreElements())
      throw new NoSuchElementException("Array Enumeration");

    return objects[index++];
  }

  public String toString()
  {
    if (objects != null)
    {
      // Prints every slot, nulls included, whatever the current position.
      StringBuffer buf = new StringBuffer("{");
      for (int i=0; i<objects.length; ++i)
      {
        if (i > 0)
          buf.append(", ");
        buf.append(objects[i]);
      }
      buf.append('}');

      return buf.toString();
    }
    else
      return "{}";
  }
}

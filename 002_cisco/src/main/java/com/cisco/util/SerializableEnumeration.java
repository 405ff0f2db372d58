package com.cisco.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Copies what is left of an enumeration when built, so the source can change (elements deleted
 * while this is read) without affecting it.
 */
public class SerializableEnumeration implements Enumeration, Serializable
{
  private final ArrayList objects = new ArrayList();
  private int index = 0;

  public SerializableEnumeration(Enumeration e)
  {
    while (e.hasMoreElements())
      objects.add(e.nextElement());
  }

  public synchronized boolean hasMoreElements()
  {
    return index < objects.size();
  }

  public synchronized Object nextElement()
  {
    if (!hasMoreElements())
      throw new NoSuchElementException("Serializable Enumeration");
    return objects.get(index++);
  }
}

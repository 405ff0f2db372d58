package com.cisco.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Holds the elements present in either input, each once, in the order first seen. Like
 * AndCompoundEnumeration, the result is computed in the constructor, which consumes the inputs.
 */
public final class OrCompoundEnumeration implements Enumeration, Serializable
{
  private final Enumeration enumeration;

  public OrCompoundEnumeration(Enumeration enum1, Enumeration enum2)
  {
    ArrayList objects = new ArrayList();
    Enumeration[] enums = { enum1, enum2 };
    for (int i=0; i<enums.length; ++i)
    {
      for (Enumeration e = enums[i]; e != null && e.hasMoreElements(); )
      {
        Object o = e.nextElement();
        if (!objects.contains(o))
          objects.add(o);
      }
    }
    enumeration = new ArrayEnumeration(objects.toArray());
  }

  public final boolean hasMoreElements()
  {
    return enumeration.hasMoreElements();
  }

  public final Object nextElement()
  {
    try
    {
      return enumeration.nextElement();
    }
    catch(NoSuchElementException e)
    {
      throw new NoSuchElementException("Or Compound Enumeration");
    }
  }

  public String toString()
  {
    return enumeration.toString();
  }
}

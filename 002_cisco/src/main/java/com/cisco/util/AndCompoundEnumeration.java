/*
 * Computes, once in the constructor, the elements common to all the given enumerations, then
 * serves them from an ArrayEnumeration. Each pass keeps only those elements of the current
 * enumeration that are present in the previous result, so the output order follows the last
 * enumeration.
 */
package com.cisco.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class AndCompoundEnumeration implements Enumeration, Serializable
{
  private Enumeration enumeration;

  private AndCompoundEnumeration() { }

  public AndCompoundEnumeration(Enumeration[] enums)
  {
    if (enums == null)
      throw new NullPointerException();

    ArrayList objects = new ArrayList();

    boolean first = true;
    for (int i=0; i<enums.length; ++i)
    {
      ArrayList and = new ArrayList(objects.size());

      Enumeration e = enums[i];
      // A null or empty enumeration makes the result empty, and the remaining enumerations are not
      // read.
      if (e == null || !e.hasMoreElements())
      {
        enumeration = EmptyEnumerator.enumeration;
        return;
      }

      for ( ; e.hasMoreElements(); )
      {
        Object o = e.nextElement();
        // Example: {a,b,c} then {c,b,d} gives {c,b}; duplicates in an input are kept each time
        // they match.
        if (first || objects.contains(o))
          and.add(o);
      }

      first = false;
      objects = and;
    }

    // An empty array leaves first true and gives an empty result; null elements are later skipped
    // by ArrayEnumeration.
    if (first)
      enumeration = EmptyEnumerator.enumeration;
    else
      enumeration = new ArrayEnumeration(objects.toArray());
  }

  public AndCompoundEnumeration(Enumeration enum1, Enumeration enum2)
  {
    this(new Enumeration[] { enum1, enum2 });
  }

  public AndCompoundEnumeration(Enumeration enum1, Enumeration enum2,
                             Enumeration enum3)
  {
    this(new Enumeration[] { enum1, enum2, enum3 });
  }

  public AndCompoundEnumeration(Enumeration enum1, Enumeration enum2,
                             Enumeration enum3, Enumeration enum4)
  {
    this(new Enumeration[] { enum1, enum2, enum3, enum4 });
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
      throw new NoSuchElementException("And Compound Enumeration");
    }
  }

  public String toString()
  {
    return enumeration.toString();
  }
}

/*
 * Chains several enumerations into one, reading each in turn until it is exhausted. The Vector and
 * Collection constructors copy the enumerations into a new array, while the array constructor uses
 * the caller's array as given.
 */
package com.cisco.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public final class CompoundEnumeration implements Enumeration, Serializable
{
  private final Enumeration[] enums;
  private int index;

  private CompoundEnumeration()
  {
    enums = null;
  }

  public CompoundEnumeration(Vector enums)
  {
    if (enums == null)
      throw new NullPointerException();

    Enumeration[] e = new Enumeration[enums.size()];
    // copyInto, like toArray below, throws ArrayStoreException if an element is not an
    // Enumeration.
    enums.copyInto((Object[])e);
    this.enums = e;
    this.index = 0;
  }

  public CompoundEnumeration(Collection enums)
  {
    if (enums == null)
      throw new NullPointerException();

    Enumeration[] e = new Enumeration[enums.size()];
    enums.toArray((Object[])e);
    this.enums = e;
    this.index = 0;
  }

  public CompoundEnumeration(Enumeration[] enums)
  {
    if (enums == null)
      throw new NullPointerException();

    this.enums = enums;
    this.index = 0;
  }

  public CompoundEnumeration(Enumeration enum1, Enumeration enum2)
  {
    this(new Enumeration[] { enum1, enum2 });
  }

  public CompoundEnumeration(Enumeration enum1, Enumeration enum2,
                             Enumeration enum3)
  {
    this(new Enumeration[] { enum1, enum2, enum3 });
  }

  public CompoundEnumeration(Enumeration enum1, Enumeration enum2,
                             Enumeration enum3, Enumeration enum4)
  {
    this(new Enumeration[] { enum1, enum2, enum3, enum4 });
  }

  public synchronized boolean hasMoreElements()
  {
    // index only moves forward past null or exhausted enumerations, so an enumeration that gains
    // elements later is never revisited.
    while (index < enums.length)
    {
      if (enums[index] != null && enums[index].hasMoreElements())
        return true;
      ++index;
    }

    return false;
  }

  public synchronized Object nextElement()
  {
    if (!hasMoreElements())
      throw new NoSuchElementException("Compound Enumeration");

    // hasMoreElements has just left index on an enumeration that has elements, so this read
    // succeeds.
    return enums[index].nextElement();
  }
}
